/*
 * Renders a probability section: an animated wave whose fill level is the "chance" fraction of the
 * current entry, and a horizontal history strip with one cell per past entry. Both come from the
 * first element of the "list" JSON, reading its nested "current" and "list" arrays separately, so
 * either part can be missing. The history items are rewritten in place with display keys before
 * binding, and the strip then scrolls to the entry flagged as current. A tap on the ball either
 * opens MenstruaActivity or first shows an explanatory dialog, depending on a stored shared
 * preference. Several helper listeners and runnables receive this object.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.ScrollListenerHorizontalScrollView;
import acore.widget.WaveView;

import amodule.assistant.menstrua.activity.MenstruaActivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeHitRate extends HomeViewModel {
    
    private WaveView waterWaveView;
    WaveView waveView;
    ScrollListenerHorizontalScrollView scrollView;
    LinearLayout listLayout;
    /**
     * Index of the history entry whose "current" is "1". When several are flagged, the last one
     * wins; it stays 0 when none is.
     */
    private int currentIndex = 0;
    
    public HomeHitRate(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bI);
        fillHitRateData(data);
    }
    
    private void fillHitRateData(Map<String, String> data) {
        String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> hitRateList = StringManager.getListMapByJson(listStr);
        if (hitRateList.size() <= 0) return;
        
        List<Map<String, String>> currentList = StringManager.getListMapByJson(hitRateList.get(0).get("current"));
        if (currentList.size() > 0) {
            Map<String, String> currentData = currentList.get(0);
            // The chance is a fraction from 0 to 1, used directly as the wave's water level and
            // multiplied by 100 for the label; for example, 0.5 shows "50%".
            float chance = Float.parseFloat(currentData.get("chance"));
            
            waterWaveView = rootView.findViewById(R.id.hN);
            waveView = rootView.findViewById(R.id.hO);
            
            startWaveAnimation(waterWaveView, 1300, chance);
            // Started 100 ms later on a Handler bound to the calling thread's looper, and given
            // the same chance value as the wave.
            new Handler().postDelayed(new HitRateProgressRunnable(this, chance), 100);
            
            TextView rateText = rootView.findViewById(R.id.hD);
            rateText.setText((int) (chance * 100) + "%");
            TextView tipText = rootView.findViewById(R.id.hH);
            tipText.setText(currentData.get("msg"));
            rootView.findViewById(R.id.iw).setOnClickListener(this);
        }
        
        List<Map<String, String>> historyList = StringManager.getListMapByJson(hitRateList.get(0).get("list"));
        if (historyList.size() > 0) {
            scrollView = rootView.findViewById(R.id.hF);
            scrollView.setHandler(new Handler());
            scrollView.setOnScrollStateChangedListener(new HitRateScrollListener(this));
            listLayout = rootView.findViewById(R.id.hG);
            
            int listSize = historyList.size();
            for (int i = 0; i < listSize; i++) {
                Map<String, String> itemData = historyList.get(i);
                // The derived keys are bound by the adapter: "rateH" becomes the text "rate"
                // followed by the float, such as "rate0.5", "rate" becomes a percentage string,
                // and an empty "tip" becomes a single space.
                itemData.put("rateH", "rate" + Float.parseFloat(itemData.get("chance")));
                itemData.put("rate", (int) (Float.parseFloat(itemData.get("chance")) * 100) + "%");
                itemData.put("tip", itemData.get("tip").equals("") ? " " : itemData.get("tip"));
                itemData.put("date", itemData.get("date").replace("2015-", ""));
                if ("1".equals(itemData.get("current"))) {
                    currentIndex = i;
                }
            }
            
            AdapterSimple adapter = new AdapterSimple(listLayout, historyList, R.layout.bJ,
                    new String[] { "date", "tip", "rate", "rateH" }, new int[] { R.id.hI, R.id.hJ, R.id.hL, R.id.hJ });
            adapter.setViewBinder(new HitRateViewBinder(this));
            SetDataView.horizontalView(scrollView, adapter, null,
                    new SetDataView.ClickFunc[] { new HitRateClickFunc(this) },
                    Tools.getDimen(activity, R.dimen.eP), -1);
            // Runs only after horizontalView has filled the strip, so the target cell already
            // exists when the delayed scroll fires.
            scrollToPosition(currentIndex);
        }
        container.addView(rootView);
    }
    
    /**
     * Runs three animators together on the WaveView through property setters found by name. The
     * horizontal shift loops from 0 to 1 every waveShift ms, at a linear rate. The water level
     * rises once from 0 to waterHeight over 10 s, slowing towards the end. The amplitude swings
     * between 0.008 and 0.05 and back every 5 s. The shift and amplitude animations repeat
     * forever, so only the level comes to rest.
     */
    final void startWaveAnimation(WaveView waterWaveView, final int waveShift, float waterHeight) {
        List<Animator> layoutAnimatorsList = new ArrayList<>();
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(
                waterWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(waveShift);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        layoutAnimatorsList.add(waveShiftAnim);
        
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(
                waterWaveView, "waterLevelRatio", 0f, waterHeight);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        layoutAnimatorsList.add(waterLevelAnim);
        
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(
                waterWaveView, "amplitudeRatio", 0.008f, 0.05f);
        amplitudeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        layoutAnimatorsList.add(amplitudeAnim);
        
        AnimatorSet set = new AnimatorSet();
        set.playTogether(layoutAnimatorsList);
        waterWaveView.setShowWave(true);
        set.start();
    }
    
    private void scrollToPosition(int index) {
        // The 100 ms delay and the target index are both handed to HitRateScrollRunnable, which
        // performs the scroll.
        new Handler().postDelayed(new HitRateScrollRunnable(this, index), 100);
    }
    
    public void showDialog() {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.G, null);
        int windowWidth = ToolsDevice.getWindowPx(activity).widthPixels;
        // The dialog is 86% of the screen width, so 1080 px gives 928 px, and its height comes
        // from dimension cL.
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams((int) (windowWidth * 0.86), Tools.getDimen(activity, R.dimen.cL));
        TextView description = dialogLayout.findViewById(R.id.dO);
        TextView confirmText = dialogLayout.findViewById(R.id.rI);
        description.setText("根据您每次记录的经期数据智能预测。记录越多，预测越准确哦~");
        confirmText.setText("提升成功率");
        dialogLayout.findViewById(R.id.dP).setVisibility(View.VISIBLE);
        dialogLayout.findViewById(R.id.rH).setVisibility(View.VISIBLE);
        
        Dialog dialog = new AlertDialog.Builder(activity).create();
        // The custom layout is applied to the dialog's window only after show(), and the two
        // buttons are wired on that same layout afterwards.
        dialog.show();
        dialog.getWindow().setContentView(dialogLayout, dialogLayoutParams);
        dialogLayout.findViewById(R.id.rI).setOnClickListener(new HitRateDialogCancelListener(this, dialog));
        dialogLayout.findViewById(R.id.rH).setOnClickListener(new HitRateDialogConfirmListener(this, dialog));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iw:
                XHClick.mapStat(activity, "index_beiyun", "头部", "成功率球");
                // The dialog appears unless the stored "once_show_dialog" value parses as true. An
                // empty string, "false" or any other text all show the dialog.
                String dialogTag = FileManager.loadShared(activity, "appInfo", "once_show_dialog").toString();
                if (!"".equals(dialogTag) && Boolean.parseBoolean(dialogTag)) {
                    Intent intent = new Intent(activity, MenstruaActivity.class);
                    activity.startActivity(intent);
                } else {
                    showDialog();
                }
                break;
        }
    }
}
