/*
 * Stand-in for the outside ShareSDK WeChat support (cn.sharesdk.wechat.utils.WXMediaMessage),
 * written from com.garretix.pregnancy.wxapi.WXEntryActivity. A message from WeChat with its media
 * object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
