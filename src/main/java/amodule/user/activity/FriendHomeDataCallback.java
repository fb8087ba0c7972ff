/*
 * Applies the friend profile data response. Success hands the data to the screen, then, depending
 * on selfMode, either refreshes the first page's list or sets the follow bar. Failure shows a
 * toast, hides the loading layout and closes the screen.
 */
package amodule.user.activity;

import amodule.user.view.MyselfSubject;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class FriendHomeDataCallback extends InternetCallback {
	final FriendHome friendHome;
	private final boolean selfMode;

	FriendHomeDataCallback(FriendHome home, Context context, boolean myself) {
		super(context);
		friendHome = home;
		selfMode = myself;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		if (loadCount >= 50) {
			friendHome.loadDataSuccessed(object);
			if (!selfMode) {
				// pages[0] is cast to MyselfSubject without a check, so this branch needs that
				// page type in the first slot.
				MyselfSubject mySubject = (MyselfSubject)friendHome. pages[0];
				mySubject.doReferesh();
				mySubject.adapter.notifyDataSetChanged();
			} else {
				friendHome.setBarFollow(object);
			}
		} else {
			toastFaildRes(loadCount, true, object);
			friendHome.loadingLayout.setVisibility(View.GONE);
			friendHome.finish();
		}
	}
}
