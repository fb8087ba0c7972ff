/*
 * Handles the response of the activity banner request for ChoiceHomeNous. On success it parses the
 * JSON list and reads the first item's activity field. When that field holds data, it parses it
 * again to get the target url and the image url. The image is requested with BannerImageCallback,
 * and the header is made clickable through BannerClickListener; both reach the activity through
 * the choiceHomeNous field. It then sets the header visibility and the navigation container
 * padding.
 */
package amodule.nous.activity;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

/**
 * 加载活动信息回调
 */
class ChoiceHomeBannerCallback extends InternetCallback {
    final ChoiceHomeNous choiceHomeNous;

    ChoiceHomeBannerCallback(ChoiceHomeNous nous, Context context) {
        super(context);
        choiceHomeNous = nous;
    }

    @Override
    public void loaded(int state, String url, Object returnObj) {
        if (state >= 50) {
            // 获取数据
            List<Map<String, String>> maps = StringManager.getListMapByJson(returnObj);
            // Only the first element of the parsed list is inspected, so an empty list throws
            // here.
            Map<String, String> map = maps.get(0);
            // 检查数据
            if (!map.containsKey("activity")) return;
            if (map.get("activity").equals("null")) return;
            if (map.get("activity").equals("")) return;
            // 获取链接和图片 URL
            Map<String, String> activity = StringManager.getListMapByJson(map.get("activity")).get(0);
            final String visitUrl = activity.get("url");
            String imgUrl = activity.get("img");
            // 请求图像
            ReqInternet.in().loadImageFromUrl(imgUrl, new BannerImageCallback(this, choiceHomeNous), "cache");
            choiceHomeNous.headerImage.setOnClickListener(new BannerClickListener(this, visitUrl));
            if (choiceHomeNous.classKey.equals("jiankang")) {
                if (choiceHomeNous.defaultPinyin != null && choiceHomeNous.defaultPinyin.equals("时辰")) {
                    choiceHomeNous.headerImage.setVisibility(View.GONE);
                } else {
                    choiceHomeNous.headerImage.setVisibility(View.GONE);
                }
            } else {
                choiceHomeNous.headerImage.setVisibility(View.GONE);
            }
            // Paddings are looked up as dimension resources; the top padding the nav container
            // gets follows from the header image's visibility.
            int iTopPadding_0 = Tools.getDimen(choiceHomeNous, R.dimen.eQ);
            int iTopPadding_2 = Tools.getDimen(choiceHomeNous, R.dimen.fJ);
            int iSidePadding = Tools.getDimen(choiceHomeNous, R.dimen.f);
            int iBottomPadding = Tools.getDimen(choiceHomeNous, R.dimen.bl);
            if (choiceHomeNous.headerImage.getVisibility() == View.GONE) {
                // With the header hidden, the nav container gets the fJ top padding, the f padding
                // on both sides and the bl bottom padding.
                choiceHomeNous.navContainer.setPadding(iSidePadding, iTopPadding_2, iSidePadding, iBottomPadding);
            } else if (choiceHomeNous.headerImage.getVisibility() == View.GONE) {
                choiceHomeNous.navContainer.setPadding(iSidePadding, iTopPadding_0, iSidePadding, iBottomPadding);
            }
        }
    }
}
