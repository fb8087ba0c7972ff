/*
 * Handles the reply for a classify screen's activity banner. On a result flag of 50 or more it
 * reads the first JSON record, and if its "activity" field holds data it loads the banner image
 * through HeadImageCallback and makes the header open the banner's url on click. It then decides
 * whether the header shows and pads the list to match. Nothing changes for lower flags or an empty
 * activity field.
 */
package amodule.dish;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

class DishClassifyActivityCallback extends InternetCallback {
    final DishClassify classify;

    DishClassifyActivityCallback(DishClassify classify, Context context) {
        super(context);
        this.classify = classify;
    }

    @Override
    public void loaded(int flag, String s, Object o) {
        if (flag >= 50) {
            Map<String, String> map = StringManager.getListMapByJson(o).get(0);
            // The literal text "null" is treated the same as a missing or empty field, so the
            // banner is skipped.
            if (map.containsKey("activity") && !map.get("activity").equals("null") && !map.get("activity").equals("")) {
                List<Map<String, String>> info = StringManager.getListMapByJson(map.get("activity"));
                Map<String, String> repository = info.get(0);
                String url = repository.get("url");
                ReqInternet.in().loadImageFromUrl(repository.get("img"),
                        new HeadImageCallback(this, classify),
                        "cache");
                classify.headerView.setOnClickListener(new OpenUrlClickListener(this, url));
                // For the "jiankang" type the banner shows only while the selected tab title is
                // 时辰, so other tabs of that type hide it; every other type always shows it.
                if (classify.classifyType.equals("jiankang")) {
                    if (classify.selectedTitle != null && classify.selectedTitle.equals("时辰")) {
                        classify.headerView.setVisibility(View.VISIBLE);
                    } else {
                        classify.headerView.setVisibility(View.GONE);
                    }

                } else {
                    classify.headerView.setVisibility(View.VISIBLE);
                }

                int headerPaddingTop = Tools.getDimen(classify, R.dimen.classify_header_padding_top);
                int noHeaderPaddingTop = Tools.getDimen(classify, R.dimen.classify_padding_top);
                int paddingLeft = Tools.getDimen(classify, R.dimen.classify_padding_side);
                int paddingBottom = Tools.getDimen(classify, R.dimen.classify_padding_bottom);
                // The header is only set to VISIBLE or GONE above, so exactly one padding applies:
                // the header top padding when the banner shows, the plain top padding when it is
                // hidden.
                if (classify.headerView.getVisibility() == View.GONE) {
                    classify.listView.setPadding(paddingLeft, noHeaderPaddingTop, paddingLeft, paddingBottom);//整体间距
                } else if (classify.headerView.getVisibility() == View.VISIBLE) {
                    classify.listView.setPadding(paddingLeft, headerPaddingTop, paddingLeft, paddingBottom);//有活动页间距
                }
            }
        }
    }
}
