/*
 * Puts the returned bitmap into the detail screen's photoView when the flag is 50 or more; a lower
 * flag changes nothing on screen.
 */
package amodule.bsuper;

import android.content.Context;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

/** B超项目图片返回 */
class DetailImageCallback extends InternetCallback {
	final BSuperDetail detail;

	DetailImageCallback(BSuperDetail detail, Context context) {
		super(context);
		this.detail = detail;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			detail.photoView.setImageBitmap((Bitmap) returnObj);
		}
	}
}
