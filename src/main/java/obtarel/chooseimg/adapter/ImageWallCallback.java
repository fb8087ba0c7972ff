/*
 * Finishes one remote image load for an AdapterImgWall page: a result code of 50 or more puts the
 * returned Bitmap on that page's ImageView, lower codes leave it blank.
 */
package obtarel.chooseimg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class ImageWallCallback extends InternetCallback
{
	private final ImageView imageView;
	final AdapterImgWall wall;

	ImageWallCallback( AdapterImgWall wall, Context context,
			ImageView imageView )
	{
		super(context);
		this.wall = wall;
		this.imageView = imageView;
	}


	@Override
	public void loaded( int code, String result, Object obj )
	{
		if(code>=50)
			imageView.setImageBitmap((Bitmap) obj);
	}
}
