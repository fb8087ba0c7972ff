/*
 * Shares a web page to one ShareSDK platform. getBarShare must run first: it keeps the application
 * context in a static field, initialises ShareSDK and creates the shared main-looper handler once.
 * showSharePlatform then stores the statistics source and link in static fields, builds the
 * params, resolves the image by its type and starts the share with a ShareActionListener bound to
 * this instance.
 */
package third.share;

import acore.tools.FileManager;
import acore.tools.ToolsImage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;

/**
 * 分享到第三方平台（ShareSDK）。结果由ShareActionListener经handler（ShareMessageHandler）提示，分享成功时统计。
 */
public class BarShare {
	/** 图片类型：资源id、本地路径、网络地址 */
	public static final String imgTypeRes = "res", imgTypeLoc = "loc", imgTypeUrl = "url";
	/** 各处分享时的type（即图片类型） */
	public static final String SHARE_TYPE = imgTypeUrl, TYPE_DISH = imgTypeUrl, lessonType = imgTypeUrl;
	/**
	 * These aliases only hold the two type strings, so a caller passing shareType or
	 * SHARE_TYPE_APP gets the resource branch in showSharePlatform.
	 */
	public static final String SHARE_TYPE_APP = imgTypeRes, TYPE_APP = imgTypeRes, TYPE_DISH_LIST = imgTypeRes, shareType = imgTypeRes;
	/** 平台名 */
	public static final String platformWx = "Wechat", platformPyq = "WechatMoments", platformQq = "QQ", platformKj = "QZone", platformBk = "SinaWeibo";

	public static Context context;
	public static Handler handler;
	/** 分享统计：来源和链接 */
	public static String statisticsFrom = "", statisticsLabel = "";

	private BarShare() {
	}

	/**
	 * @param type 分享的类型，只作说明
	 */
	public static BarShare getBarShare(Activity activity, String type) {
		context = activity.getApplicationContext();
		ShareSDK.initSDK(context);
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper(), new ShareMessageHandler());
		}
		return new BarShare();
	}

	/**
	 * 分享到一个平台
	 * @param imgType 图片类型imgTypeRes/imgTypeLoc/imgTypeUrl
	 * @param imgUrl 资源id、本地路径或网络地址
	 * @param clickUrl 分享的链接
	 * @param platform 平台名
	 * @param from 统计用的来源
	 */
	public void showSharePlatform(String title, String content, String imgType, String imgUrl, String clickUrl, String platform, String from) {
		statisticsFrom = from;
		statisticsLabel = clickUrl;
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setTitle(title);
		params.setTitleUrl(clickUrl);
		params.setUrl(clickUrl);
		// 微博没有网页类型，链接跟在文字后
		params.setText(platformBk.equals(platform) ? content + " " + clickUrl : content);
		if (imgTypeUrl.equals(imgType)) {
			if (imgUrl != null && imgUrl.length() > 0)
				params.setImageUrl(imgUrl);
		} else {
			// loc paths are used as given; every type other than url and loc is treated as a
			// resource id.
			String imagePath = imgTypeLoc.equals(imgType) ? imgUrl : resImagePath(imgUrl);
			if (imagePath != null && imagePath.length() > 0)
				params.setImagePath(imagePath);
		}
		Platform plat = ShareSDK.getPlatform(context, platform);
		plat.setPlatformActionListener(new ShareActionListener(this));
		plat.share(params);
	}

	/**
	 * 资源图片存成文件以便分享；资源不存在时用应用图标
	 */
	private String resImagePath(String imgUrl) {
		Bitmap bitmap = null;
		try {
			// A non-numeric or null imgUrl, or a missing resource, falls through to the app icon;
			// if that also fails, no image path is set.
			bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(imgUrl));
		} catch (Exception e) {
			// 不是数字，或没有这个资源
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
		}
		if (bitmap == null) {
			return "";
		}
		// Example: imgUrl 12 is saved as share/res12.png under the SD directory; a failed save
		// yields an empty path.
		File file = FileManager.saveFileToCompletePath(FileManager.getSDDir() + "share/" + imgTypeRes + imgUrl + ".png", ToolsImage.bitmapToInputStream(bitmap, 0), false);
		return file == null ? "" : file.getPath();
	}
}
