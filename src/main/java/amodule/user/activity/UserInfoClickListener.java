/*
 * Opens the user info settings screen from the friend profile.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;

class UserInfoClickListener implements android.view.View.OnClickListener
{
	final FriendHome friendHome;
	UserInfoClickListener(FriendHome home){
		friendHome=home;
	}
	@Override
	public void onClick(View v) {
		Intent settingIntent = new Intent(friendHome,UserInfoSetting.class);
		friendHome.startActivity(settingIntent);
	}
}
