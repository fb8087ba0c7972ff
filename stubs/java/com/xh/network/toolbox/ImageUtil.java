/*
 * Stand-in for the outside library com.xh.network.toolbox (class ImageUtil), written from
 * com/xh/network/ReqInternet.java. It decodes image files and streams and compresses a bitmap to a
 * JPEG stream under a size limit.
 */
package com.xh.network.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * The image file at path, scaled down by powers of two while it stays at least width x height;
	 * null when it cannot be decoded (an IOException when it cannot be opened). The flag is not used.
	 */
	public static Bitmap imgPathToBitmap(String path, int width, int height, boolean flag) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		inputStreamTobitmap(new FileInputStream(path), options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return inputStreamTobitmap(new FileInputStream(path), options);
	}

	/**
	 * bitmap as a JPEG stream of at most maxKB kilobytes (quality lowered step by step, down to
	 * 10). The path and callback are not used.
	 */
	public static InputStream bitmapToInputStream(Bitmap bitmap, int maxKB, String path, Object call) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxKB * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** The decoded stream, or null for a null stream or undecodable data; closes the stream. */
	public static Bitmap inputStreamTobitmap(InputStream is) {
		return inputStreamTobitmap(is, null);
	}

	private static Bitmap inputStreamTobitmap(InputStream is, BitmapFactory.Options options) {
		if (is == null) return null;
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
