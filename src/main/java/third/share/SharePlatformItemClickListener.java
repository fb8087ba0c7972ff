/*
 * When a platform is picked, takes its name from the activity's platformNames at the clicked
 * position, passes it with the activity's share fields to the BarShare for that activity and share
 * type, then finishes the activity.
 */
package third.share;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分享的平台选择
 */
class SharePlatformItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;

    SharePlatformItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String mname = activity.platformNames[position];
        BarShare bar = BarShare.getBarShare(activity, activity.shareType);
        bar.showSharePlatform(activity.shareTitle, activity.shareContent, activity.shareType,activity.shareImage,activity.shareUrl, mname, activity.shareFrom);
        activity.finish();
    }

}
