/*
 * Network callback tied to an offline-dish view. Its loaded method ignores every response.
 */
package amodule.user.view;

import android.content.Context;

import obtarel.basic.InternetCallback;

class OfflineDishLoadCallback extends InternetCallback{
    final OfflineDish dish;
	OfflineDishLoadCallback(OfflineDish dish, Context context) {
		super(context);
		this.dish = dish;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
	}
}
