/*
 * Opens the profile's large image full screen by passing its big_img address to ChooseImgShow as
 * the url extra.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;

import obtarel.chooseimg.activity.ChooseImgShow;

class BigImageClickListener implements android.view.View.OnClickListener {
	final FriendHome friendHome;
	BigImageClickListener(FriendHome home) {
		friendHome = home;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent();
		intent1.putExtra("url", (String) friendHome.userInfo.get("big_img"));
		intent1.setClass(friendHome.getApplicationContext(), ChooseImgShow.class);
		friendHome.startActivity(intent1);
	}
}
