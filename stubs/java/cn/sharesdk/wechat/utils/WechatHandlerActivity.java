/*
 * Stand-in for the outside ShareSDK WeChat support (cn.sharesdk.wechat.utils.WechatHandlerActivity),
 * written from com.garretix.pregnancy.wxapi.WXEntryActivity. The activity WeChat opens; no WeChat
 * link is rebuilt, so nothing calls the two hooks but the app's own code, and the activity closes
 * once created.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	/** WeChat asks the app for a message. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat shows a message that came from the app. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
