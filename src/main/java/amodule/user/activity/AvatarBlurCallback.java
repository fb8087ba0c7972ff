/*
 * Takes a downloaded avatar bitmap for the friend profile and draws it twice: blurred as the
 * header background and rounded in the avatar slot.
 */
package amodule.user.activity;

import acore.tools.LogManager;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import obtarel.basic.InternetCallback;

class AvatarBlurCallback extends InternetCallback {
	final FriendHome friendHome;

	AvatarBlurCallback(FriendHome home, Context context) {
		super(context);
		friendHome = home;
	}

	@Override
	public void loaded(int statusCode, String url, Object object) {
		LogManager.print("d", "userInfo img:" + url);
		// Only codes of 50 or more that come with a bitmap take this path; anything else leaves
		// the current images untouched.
		if (statusCode >= 50 && object != null) {
			// The default avatar gets no blurred background
			if (url.indexOf("55dae9e230cbf.png") > -1) {
				friendHome.backgroundLayout.setVisibility(View.GONE);
			} else {
				friendHome.backgroundLayout.setVisibility(View.VISIBLE);
				friendHome.backgroundImage.setImageBitmap(ToolsImage.BoxBlurFilter((Bitmap) object, 7, 7, 7));
			}

			// The rounded avatar uses the unblurred bitmap, not the blurred copy set as the
			// background above.
			friendHome.avatarImage.setImageBitmap(ToolsImage.toRoundCorner(friendHome.getResources(), (Bitmap) object, 1,
					ToolsDevice.dp2px(friendHome.getApplicationContext(), 500.0F)));
		}
	}
}
