/*
 * Handles one gestational week's ultrasound sheet. On a flag of 50 or more, the first map of the
 * response goes to bindHeader, fillList and fillExclude in that order. Otherwise a toast is shown,
 * and loadOver runs either way.
 */
package amodule.bsuper;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

/** 某孕周的B超单返回：孕周名、检查项和排畸项 */
class ListCallback extends InternetCallback {
	final BSuperList list;

	ListCallback(BSuperList list, Context context) {
		super(context);
		this.list = list;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			Map<String, String> loader = StringManager.getFirstMap(returnObj);
			list.bindHeader(loader);
			list.fillList(loader);
			list.fillExclude(loader);
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		list.loadManager.loadOver("B超单", flag, 1);
	}
}
