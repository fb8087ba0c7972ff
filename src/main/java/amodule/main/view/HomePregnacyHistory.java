/*
 * Builds a home card from the first item of the JSON list in the map's "list" entry: text fields,
 * a background image, an optional guide row, and two wave views animated behind them. The
 * constructor inflates the layout through HomeViewModel, then bindHistory fills it and adds it to
 * the container, so a missing, short or empty list leaves the card out entirely. Taps on views hx
 * and hz reach onClick, which records a statistic and opens the matching screen.
 */
package amodule.main.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.WaveView;

import amodule.other.activity.BabyChange;
import amodule.user.activity.BabyBirthSetting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePregnacyHistory extends HomeViewModel {
    public HomePregnacyHistory(AllActivity activity, ViewGroup container,Map<String,String> map){
        super(activity,container,R.layout.bR);
        bindHistory(map) ;
    }

    private void bindHistory(Map<String,String> map){
        String listStr = map.get("list") ;
        // A list string of ten characters or fewer counts as no data; returning here leaves the
        // card out of the container with no click listeners set.
        if(listStr == null || listStr.length() <= 10)
            return;
        List<Map<String,String>> one = StringManager.getListMapByJson(listStr);
        if(one.size() <= 0 )
            return;
        // Both views report to this class's onClick, which tells them apart by id.
        rootView.findViewById(R.id.hx).setOnClickListener(this);
        rootView.findViewById(R.id.hz).setOnClickListener(this);
        Map<String,String> temp = one.get(0) ;
        TextView name = (TextView) rootView.findViewById(R.id.hy) ;
        TextView weight = (TextView) rootView.findViewById(R.id.hs) ;
        TextView height = (TextView) rootView.findViewById(R.id.hr) ;
        TextView countDay = (TextView) rootView.findViewById(R.id.ht) ;
        TextView info = (TextView) rootView.findViewById(R.id.hv) ;
        TextView guide = (TextView) rootView.findViewById(R.id.hA);

        name.setText(temp.get("name"));
        weight.setText(temp.get("weight"));
        height.setText(temp.get("height"));
        countDay.setText(temp.get("countdownday"));
        info.setText(temp.get("info"));

        ImageView imgBg = (ImageView) rootView.findViewById(R.id.hu) ;
        ReqInternet.in().loadImageFromUrl(temp.get("img"),new HomeImageCallback(activity,imgBg), "temp");

        String str = "宝宝出生后，点击进入育儿状态";
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        // Characters 6 to 10 of the guide text, "点击进入", get a white foreground and an underline;
        // the bounds depend on this exact string, so changing the text means moving both spans.
        ssb.setSpan(fcs, 6, 10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan ulize=new UnderlineSpan();
        ssb.setSpan(ulize, 6, 10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        guide.setText(ssb);
        LinearLayout ll_babyGuide = (LinearLayout) rootView.findViewById(R.id.hz) ;
        // The guide row shows only when is_tips is exactly "1"; any other value, including a
        // missing key, hides it.
        ll_babyGuide.setVisibility("1".equals(temp.get("is_tips"))? View.VISIBLE : View.GONE);
        WaveView waveView = (WaveView) rootView.findViewById(R.id.hB);
        final WaveView waveView2 = (WaveView) rootView.findViewById(R.id.hC);
        // Each wave is sized to the fixed dimension bT plus the measured height of info, and also
        // of the guide row when that row is visible, so the waves grow with the text they sit
        // behind.
        if("1".equals(temp.get("is_tips"))){
            waveView.getLayoutParams().height = Tools.getDimen(activity, R.dimen.bT) +Tools.getMeasureHeight(ll_babyGuide)+ Tools.getMeasureHeight(info);
            waveView2.getLayoutParams().height = Tools.getDimen(activity, R.dimen.bT) +Tools.getMeasureHeight(ll_babyGuide)+ Tools.getMeasureHeight(info);
        }else{
            waveView.getLayoutParams().height =  Tools.getDimen(activity, R.dimen.bT) +Tools.getMeasureHeight(info);
            waveView2.getLayoutParams().height =  Tools.getDimen(activity, R.dimen.bT) +Tools.getMeasureHeight(info);
        }
        waveView.setType("rect");
        waveView.setmAhpla(150);
        waveView.setmColor("#FD86AA");
        waveView2.setType("rect");
        waveView2.setmAhpla(150);
        waveView2.setmColor("#FD86AA");
        startWaveAnimation(waveView,1300,0.8f);
        // The second wave starts 100 ms after the first; with a 1300 ms shift cycle that leaves it
        // about 100/1300 ≈ 0.08 of a cycle behind, so the two layers never line up exactly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startWaveAnimation(waveView2,1300,0.8f);
            }
        },100);
        container.addView(rootView) ;
    }

    /**
     * This runs while the view is attached to a window. The shift loops every animationDuration ms and the
     * amplitude swings between 0.02 and 0.05, 5 s each way.
     */
    final void startWaveAnimation(WaveView mWave,int animationDuration,float waterlever) {
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWave, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(animationDuration);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);
        // This animates from waterlever to the same value, so the water level stays fixed at that
        // ratio (0.8 from bindHistory) while the other two animators loop.
        ObjectAnimator waveWaterLevel = ObjectAnimator.ofFloat(mWave, "waterLevelRatio", waterlever, waterlever);
        waveWaterLevel.setDuration(10000);
        waveWaterLevel.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waveWaterLevel);
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWave, "amplitudeRatio", 0.02f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        mWave.setShowWave(true);
        animatorSet.start();
        // Detaching cancels the whole set, and attaching restarts it only when it is not already
        // started, so the start made just above is not repeated on the first attach.
        mWave.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animatorSet.isStarted())
                    animatorSet.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animatorSet.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // hx opens BabyChange with type "3"; hz starts BabyBirthSetting from the parent activity,
        // so the result for request code 15 goes to that parent rather than to activity.
        switch (view.getId()){
            case R.id.hx:
                XHClick.mapStat(activity,"index_huaiyun","宝宝变化","") ;
                Intent intent = new Intent(activity, BabyChange.class);
                intent.putExtra("type","3");
                activity.startActivity(intent);
                break ;
            case R.id.hz:
               XHClick.mapStat(activity,"index_huaiyun","宝宝出生，进入育儿状态","") ;
                activity.getParent().startActivityForResult(new Intent(activity, BabyBirthSetting.class),15);
                break ;
        }
    }
}
