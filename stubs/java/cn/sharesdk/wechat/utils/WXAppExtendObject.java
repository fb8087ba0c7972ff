/*
 * Stand-in for the outside ShareSDK WeChat support (cn.sharesdk.wechat.utils.WXAppExtendObject),
 * written from com.garretix.pregnancy.wxapi.WXEntryActivity. App data carried by a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
