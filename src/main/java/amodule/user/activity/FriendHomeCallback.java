/*
 * Callback bound to a FriendHome whose loaded method ignores the response, so a request that uses
 * it changes nothing on screen.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class FriendHomeCallback extends InternetCallback {
	final FriendHome friendHome;

	FriendHomeCallback(FriendHome home, Context context) {
		super(context);
		friendHome = home;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
	}
}
