package amodule.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class GlobalChartImageCallback extends InternetCallback {
	final HomeGlobalChart owner;
	private final ImageView imageView;

	GlobalChartImageCallback(HomeGlobalChart _owner, Context context, ImageView _imageView) {
		super(context);
		owner = _owner;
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
