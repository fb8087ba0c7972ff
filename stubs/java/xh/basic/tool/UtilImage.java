/*
 * Stand-in for the outside library xh.basic (class xh.basic.tool.UtilImage), written from its
 * caller (amodule/main/activity/MineBackgroundCallback). It blurs a bitmap with repeated box
 * blurs.
 */
package xh.basic.tool;

import android.graphics.Bitmap;

public class UtilImage extends UtilLog {

	/**
	 * A blurred copy of src: iterations passes of a horizontal box blur of radius hRadius and a
	 * vertical one of radius vRadius.
	 */
	public static Bitmap BoxBlurFilter(Bitmap src, int hRadius, int vRadius, int iterations) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);
		for (int i = 0; i < iterations; i++) {
			// Each pass writes transposed, so two passes bring the image back upright.
			blur(in, out, width, height, hRadius);
			blur(out, in, height, width, vRadius);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(in, 0, width, 0, 0, width, height);
		return result;
	}

	/** Blurs each row of in (width x height) and writes it as a column of out (height x width). */
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		int window = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + clamp(i, width)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
				int pIn = in[row + clamp(x + radius + 1, width)];
				int pOut = in[row + clamp(x - radius, width)];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int size) {
		return i < 0 ? 0 : (i >= size ? size - 1 : i);
	}
}
