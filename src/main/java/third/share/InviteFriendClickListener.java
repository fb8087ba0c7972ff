/*
 * Forwards each click on the view it is set on straight to the held InviteFriend's onInviteClick.
 */
package third.share;

import android.view.View;

/**
 * 邀请好友点击事件
 */
class InviteFriendClickListener implements View.OnClickListener{

    final InviteFriend friend;

    InviteFriendClickListener(InviteFriend friend) {
        this.friend = friend;
    }

    @Override
    public void onClick(View view) {
        friend.onInviteClick();
    }
}
