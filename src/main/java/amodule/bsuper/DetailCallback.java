/*
 * Handles the detail response for one ultrasound item. A flag of 50 or more counts as success: the
 * first map fills title and info, and loadImage starts the picture request. Otherwise a failure
 * toast is shown, and loadOver runs in both cases.
 */
package amodule.bsuper;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

/** B超项目详情返回：标题、说明，再加载图片 */
class DetailCallback extends InternetCallback {
	final BSuperDetail detail;

	DetailCallback(BSuperDetail detail, Context context) {
		super(context);
		this.detail = detail;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			Map<String, String> map = StringManager.getFirstMap(returnObj);
			detail.titleView.setText(map.get("title"));
			detail.subtitleView.setText(map.get("info"));
			detail.loadImage(map);
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		detail.loadManager.loadOver("B超详情", flag, 1);
	}
}
