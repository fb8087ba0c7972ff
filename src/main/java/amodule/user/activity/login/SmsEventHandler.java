/*
 * SMS SDK event handler for CountryListActivity that forwards completed events (result -1) to
 * refreshHandler as messages carrying the event code and data, so handling runs on that handler's
 * looper thread; it ignores all other results.
 */
package amodule.user.activity.login;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {

	final CountryListActivity activity;
	SmsEventHandler(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		// -1 表示操作完成
		if (result == -1) {
			Message msg = activity.refreshHandler.obtainMessage();
			msg.what = event;
			msg.obj = data;
			activity.refreshHandler.sendMessage(msg);
		}
	}

}
