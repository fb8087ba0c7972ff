/*
 * Handles requests that WeChat sends to this app through the ShareSDK handler activity. A
 * get-message request opens the app's own launch screen. A show-message request shows a toast with
 * the custom info in an app-extend object; null messages and other media types are ignored.
 */
package com.garretix.pregnancy.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message，启动本应用
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));		
	}
	
	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 如果消息带有应用的自定义信息，则将其展示出来
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
		
	}
}
