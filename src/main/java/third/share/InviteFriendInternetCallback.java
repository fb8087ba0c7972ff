/*
 * Reports each load result to the friend's loadManager, and when the code is 50 or more also shows
 * the friend's result view with a bitmap built from the result text.
 */
package third.share;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

/**
 * 数据源回调
 */
class InviteFriendInternetCallback extends InternetCallback {

    final InviteFriend friend;

    InviteFriendInternetCallback(InviteFriend inviteFriend, Context context) {
        super(context);
        this.friend = inviteFriend;
    }

    @Override
    public void loaded(int i, String s, Object o) {
        friend.loadManager.loadOver(o.toString(), i, 1);
        // Codes below 50 only go to loadManager, and the result view and image are left unchanged.
        if (i >= 50) {
            friend.resultView.setVisibility(View.VISIBLE);
            friend.resultBitmap = friend.createBitmap(o.toString());
            friend.resultImage.setImageBitmap(friend.resultBitmap);
        }
    }
}
