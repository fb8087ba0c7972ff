/*
 * Shows two status lines from the first "list" entry: a "history" block and a "change" block, each
 * written as "title  |  info" with the part up to the bar in bold black. The stateType passed in
 * ("yq" or "ch") changes how the history name is styled, whether the tips view shows, and which
 * "type" extra the BabyChange screen receives on tap. The section is added to the container only
 * if at least one of the two rows (iT, iX) ends up visible.
 */
package amodule.main.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.other.activity.BabyChange;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeNotify extends HomeViewModel {
    /**
     * Compared only with "yq" and "ch"; any other value skips the status binding and leaves the
     * intents without a "type" extra.
     */
    private String stateType;
    
    public HomeNotify(AllActivity activity, ViewGroup container, Map<String, String> data, String stateType) {
        super(activity, container, R.layout.bO);
        this.stateType = stateType;
        fillNotifyData(data);
    }
    
    private void fillNotifyData(Map<String, String> data) {
        String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> babyMaotaiMengList = StringManager.getListMapByJson(listStr);
        if (babyMaotaiMengList.size() <= 0) return;
        rootView.findViewById(R.id.iQ).setOnClickListener(this);
        final Map<String, String> mengMap = babyMaotaiMengList.get(0);
        
        TextView historyTitle = rootView.findViewById(R.id.ja);
        TextView historyInfo = rootView.findViewById(R.id.iR);
        TextView mengTitle = rootView.findViewById(R.id.iV);
        TextView mengInfo = rootView.findViewById(R.id.iZ);
        
        if (mengMap.get("history") != null) {
            // Only the first element of the nested "history" array is read.
            Map<String, String> history = StringManager.getListMapByJson(mengMap.get("history")).get(0);
            // The history name goes to historyTitle and the fixed hint text to mengInfo, the
            // TextView passed as notify.
            bindStatusViews(rootView, history, historyTitle, mengInfo);
            if (!TextUtils.isEmpty(history.get("info"))) {
                String historyConcat = history.get("title") + "  |  " + history.get("info");
                SpannableStringBuilder historyssb = new SpannableStringBuilder(historyConcat);
                // The span ends one past the bar; for "T  |  I" the bar sits at index 3, so
                // characters 0 to 3, "T  |", become black and bold while the info stays in the
                // default style.
                historyssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, historyConcat.indexOf("|") + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                historyssb.setSpan(new StyleSpan(Typeface.BOLD), 0, historyConcat.indexOf("|") + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                historyInfo.setText(historyssb);
                rootView.findViewById(R.id.iT).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iT).setOnClickListener(this);
            } else {
                rootView.findViewById(R.id.iT).setVisibility(View.GONE);
            }
        }
        
        if (mengMap.get("change") != null) {
            Map<String, String> mongChange = StringManager.getListMapByJson(mengMap.get("change")).get(0);
            if (!TextUtils.isEmpty(mongChange.get("info"))) {
                String mengConcat = mongChange.get("title") + "  |  " + mongChange.get("info");
                SpannableStringBuilder mengssb = new SpannableStringBuilder(mengConcat);
                // Same styling as the history line, applied to the change title and info in
                // mengTitle.
                mengssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, mengConcat.indexOf("|") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mengssb.setSpan(new StyleSpan(Typeface.BOLD), 0, mengConcat.indexOf("|") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mengTitle.setText(mengssb);
                rootView.findViewById(R.id.iX).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iX).setOnClickListener(this);
            } else {
                rootView.findViewById(R.id.iX).setVisibility(View.GONE);
            }
        }
        // Depends on the visibility set above. If a block's key is absent, that row keeps whatever
        // visibility the layout gives it.
        if (rootView.findViewById(R.id.iX).getVisibility() == View.VISIBLE || rootView.findViewById(R.id.iT).getVisibility() == View.VISIBLE) {
            container.addView(rootView);
        }
    }
    
    private void bindStatusViews(View rootView, Map<String, String> data, TextView nameText, TextView notify) {
        if (stateType.equals("yq")) {
            // Joins name and countdown with an ideographic space, whose position later marks where
            // the countdown starts. A null countdown would read as "null" here, which is why the
            // next check tests the raw value.
            String countdown = "" + data.get("name") + "　" + data.get("countdown") + "";
            String countdownday = data.get("countdownday");
            SpannableStringBuilder ssb = new SpannableStringBuilder(countdown);
            if (data.get("countdown") != null) {
                int start = countdownday == null ? -1 : countdown.lastIndexOf(countdownday);
                if (start > countdown.indexOf("　")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), countdown.indexOf("　") + 1, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start + countdownday.length(), countdown.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                nameText.setText(ssb);
            } else {
                nameText.setText(data.get("name"));
            }
            String standBay = "宝宝出生后，点击进入育儿状态";
            SpannableStringBuilder standBaySsb = new SpannableStringBuilder(standBay);
            // Colours characters 6 through 9 of the fixed hint text.
            standBaySsb.setSpan(new ForegroundColorSpan(Color.parseColor("#Fc96B5")), 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            notify.setText(standBaySsb);
            
            // The tips view is shown only when "is_tips" is exactly "1", but it gets its click
            // listener either way.
            rootView.findViewById(R.id.iY).setVisibility(("1".equals(data.get("is_tips")) ? View.VISIBLE : View.GONE));
            rootView.findViewById(R.id.iY).setOnClickListener(new NotifyClickListener(this));
        } else if (stateType.equals("ch")) {
            // The "ch" state shows the plain name and leaves the notify view's text unchanged.
            nameText.setText(data.get("name"));
            rootView.findViewById(R.id.iY).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Both rows open BabyChange. The history rows pass type "3" for "yq" and "4" for "ch", and
        // the change row passes "1" or "2".
        switch (v.getId()) {
            case R.id.iT:
            case R.id.iR:
                XHClick.mapStat(activity, "index", "宝宝的状态", "");
                intent = new Intent(activity, BabyChange.class);
                if (stateType.equals("yq")) {
                    intent.putExtra("type", "3");
                } else if (stateType.equals("ch")) {
                    intent.putExtra("type", "4");
                }
                activity.startActivity(intent);
                break;
            case R.id.iX:
                XHClick.mapStat(activity, "index", "妈妈变化", "");
                intent = new Intent(activity, BabyChange.class);
                if (stateType.equals("yq")) {
                    intent.putExtra("type", "1");
                } else if (stateType.equals("ch")) {
                    intent.putExtra("type", "2");
                }
                activity.startActivity(intent);
                break;
        }
    }
}
