/*
 * Network callback for MainMine whose loaded method does nothing, so a request using it ignores
 * both the result and any failure flag.
 */
package amodule.main.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class EmptyMineCallback extends InternetCallback {
	final MainMine mine;

	EmptyMineCallback(MainMine mine, Context context) {
		super(context);
		this.mine = mine;
	}

	@Override
	public void loaded(int flag, String url, Object o) {

	}
}
