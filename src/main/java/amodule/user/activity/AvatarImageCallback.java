/*
 * Takes the avatar bitmap for the profile settings screen, rounds it into the given ImageView, and
 * hides the settings screen's loading layout once it has loaded.
 */
package amodule.user.activity;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class AvatarImageCallback extends InternetCallback {
	final UserInfoSetting userInfoSetting;
	private final ImageView avatarView;

	AvatarImageCallback(UserInfoSetting setting,Context context, ImageView imageView) {
		super(context);
		userInfoSetting=setting;
		avatarView = imageView;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		// Only codes of 50 or more apply the image; on lower codes the loading layout stays
		// visible.
		if (loadCount >= 50) {
			Bitmap bitmap=ToolsImage.toRoundCorner(avatarView.getResources(), (Bitmap) object, 1, ToolsDevice.dp2px(userInfoSetting, 500.0F));
			avatarView.setImageBitmap(bitmap);
			userInfoSetting.loadingLayout.setVisibility(View.GONE);
		}
	}
}
