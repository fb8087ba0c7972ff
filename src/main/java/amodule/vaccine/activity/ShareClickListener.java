/*
 * Opens ShareActivity with the vaccine detail shown on screen. The name is the title, type and age
 * are the content, StringManager.extraText is the click URL, and the image URL is empty. Clicks
 * before DetailCallback sets isLoaded are ignored, so nothing is shared from views that have not
 * been filled.
 */
package amodule.vaccine.activity;

import acore.tools.StringManager;

import android.content.Intent;
import android.view.View;

import third.share.BarShare;
import third.share.ShareActivity;

/** 分享疫苗详情；详情加载完以前不分享 */
class ShareClickListener implements View.OnClickListener {
    final VaccineDetailActivity activity;

    ShareClickListener(VaccineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLoaded) {
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("type", BarShare.shareType);
        intent.putExtra("title", activity.nameView.getText().toString());
        intent.putExtra("clickUrl", StringManager.extraText);
        // Type and age are joined by one space. For example, type "A" and age "2" give "A 2".
        intent.putExtra("content", activity.typeView.getText() + " " + activity.ageView.getText());
        intent.putExtra("imgUrl", "");
        intent.putExtra("from", "疫苗详情");
        activity.startActivity(intent);
    }
}
