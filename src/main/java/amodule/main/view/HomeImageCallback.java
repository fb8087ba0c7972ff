package amodule.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

/** Sets a loaded image on the home modules' image views. */
class HomeImageCallback extends InternetCallback {
	private final ImageView imageView;

	HomeImageCallback(Context context, ImageView _imageView) {
		super(context);
		imageView = _imageView;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// Failures leave the view unchanged.
		if (flag >= 50 && returnObj != null) {
			imageView.setImageBitmap((Bitmap) returnObj);
		}
	}
}
