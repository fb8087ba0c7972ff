/*
 * Stand-in for the outside ShareSDK (cn.sharesdk.framework.Platform), written from the project's
 * share and third-party sign-in code. No share or sign-in service is rebuilt: share() reports
 * onComplete to the listener at once; authorize() and showUser() report onError (sign-in is
 * refused), so isValid() stays false.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		return false;
	}

	public void removeAccount() {
	}

	public void share(ShareParams params) {
		if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public void authorize() {
		if (listener != null) listener.onError(this, ACTION_AUTHORIZING, new Throwable("sign-in is not available"));
	}

	public void showUser(String account) {
		if (listener != null) listener.onError(this, ACTION_USER_INFOR, new Throwable("sign-in is not available"));
	}

	/** What to share. */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}
	}
}
