/*
 * Handles the reply to the thread-delete POST sent from the confirm listener, and reacts only when
 * the request reports failure.
 */
package amodule.user.adapter;

import android.content.Context;

import obtarel.basic.InternetCallback;

class MySelfSubjectDeleteCallback extends InternetCallback{
	final MySelfSubjectDeleteConfirmListener owner;
	MySelfSubjectDeleteCallback(MySelfSubjectDeleteConfirmListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// Flags below 50 count as failure here. Success needs no work because the row was already
		// removed from the list.
		if(flag < 50){
			toastFaildRes(flag,true,returnObj);
		}
	}
}
