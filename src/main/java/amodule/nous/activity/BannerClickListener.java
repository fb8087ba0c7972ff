/*
 * Click handler for the activity banner image: when a link was given, it opens that URL through
 * AppCommon, using the choice-home activity as context.
 */
package amodule.nous.activity;

import acore.logic.AppCommon;

import android.view.View;

/**
 * 活动图片点击，打开活动链接
 */
class BannerClickListener implements View.OnClickListener {
    final ChoiceHomeBannerCallback bannerCallback;
    private final String url;

    BannerClickListener(ChoiceHomeBannerCallback callback, String link) {
        bannerCallback = callback;
        url = link;
    }

    @Override
    public void onClick(View v) {
        if (url != null) AppCommon.openUrl(bannerCallback.choiceHomeNous, url, true);
    }
}
