/*
 * Network callback that passes each response's flag and returned object to its owner's onLoaded
 * and drops the url argument.
 */
package amodule.user.view;

import android.content.Context;

import obtarel.basic.InternetCallback;

class MyselfSubjectLoadCallback extends InternetCallback{
	final MyselfSubject owner;
	MyselfSubjectLoadCallback(MyselfSubject owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		this.owner.onLoaded(flag, returnObj);
	}
}
