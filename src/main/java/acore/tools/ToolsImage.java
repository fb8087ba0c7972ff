/*
 * Decodes, resizes, rounds, compresses and caches bitmaps. imgPathToBitmap first reads only the
 * image bounds to choose a power-of-two sample size, then decodes and, for thumbnails, passes the
 * result to scaleBitmap, which setImgViewByWH also uses to fit an image to a view.
 * bitmapToInputStream re-encodes the bitmap as JPEG at falling quality until it is under a size
 * limit. saveImg and delImg work on the disk cache, whose files sit under FileManager's SD
 * directory in "cache", "temp" or "long" and are named by the URL's MD5.
 */
package acore.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import obtarel.basic.ReqInternet;

import xh.basic.tool.UtilImage;

/**
 * 图片工具类：解码、圆角、缩放、缓存；模糊BoxBlurFilter继承自UtilImage
 */
public class ToolsImage extends UtilImage {

	/**
	 * 流转图片，解码后关闭流
	 */
	public static Bitmap inputStreamTobitmap(InputStream is) {
		if (is == null)
			return null;
		// decodeStream returns null for data it cannot decode. The stream is closed either way,
		// and errors from close are ignored.
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * 按宽高解码本地图片（先按2的幂采样，不小于宽高）
	 * @param width 目标宽，0 不限
	 * @param height 目标高，0 不限
	 * @param isThumb true 再裁切缩放成宽*高的缩略图
	 */
	public static Bitmap imgPathToBitmap(String path, int width, int height, boolean isThumb) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int sample = 1;
		// The sample doubles while one more halving still keeps both sides at or above the target.
		// For example, 4000×3000 with a target of 900×600 gives 2000×1500 at sample 2 and 1000×750
		// at sample 4; sample 8 would give 500, below 900, so 4 is used. With both targets 0 the
		// loop never runs and the sample stays 1.
		while ((width <= 0 || opt.outWidth / (sample * 2) >= width)
				&& (height <= 0 || opt.outHeight / (sample * 2) >= height)
				&& (width > 0 || height > 0)) {
			sample *= 2;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		// A thumbnail needs both sides; with one of them 0, the sampled bitmap is returned as
		// decoded.
		if (isThumb && bitmap != null && width > 0 && height > 0)
			bitmap = scaleBitmap(bitmap, width, height, true);
		return bitmap;
	}

	/**
	 * 缩放到宽*高
	 * @param crop true 先按宽高比居中裁切（不变形），false 直接拉伸
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean crop) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (crop) {
			// This cross-multiplied test is true when the image is wider than the target ratio, so
			// columns are cut from both sides. For example, 1000×500 to 200×200 gives cropW 500
			// starting at x 250, which is then scaled to 200×200.
			if (w * height > h * width) {
				int cropW = h * width / height;
				bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, 0, cropW, h);
			} else {
				// Otherwise rows are cut from top and bottom. For example, 500×1000 to 200×100
				// gives cropH 250 starting at y 375.
				int cropH = w * height / width;
				bitmap = Bitmap.createBitmap(bitmap, 0, (h - cropH) / 2, w, cropH);
			}
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 按宽高设置ImageView的图片和大小
	 * 宽、高只给一个时另一个按图片比例算；都为0时只设置图片
	 * @param cropToFit true 保比例裁切, false 强制拉伸
	 */
	public static void setImgViewByWH(ImageView imgView, Bitmap bitmap, int width, int height, boolean cropToFit) {
		if (bitmap == null)
			return;
		if (width > 0 || height > 0) {
			// A missing side follows the bitmap's ratio; for example, width 300 for a 600×400
			// bitmap gives height 200.
			if (height <= 0)
				height = width * bitmap.getHeight() / bitmap.getWidth();
			else if (width <= 0)
				width = height * bitmap.getWidth() / bitmap.getHeight();
			bitmap = scaleBitmap(bitmap, width, height, cropToFit);
			ViewGroup.LayoutParams params = imgView.getLayoutParams();
			// The view is resized only when it already has layout params; the scaled bitmap is set
			// either way.
			if (params != null) {
				params.width = width;
				params.height = height;
				imgView.setLayoutParams(params);
			}
		}
		imgView.setImageBitmap(bitmap);
	}

	/**
	 * 图片圆角
	 * @param type 圆角类型：1 四角圆角，其他不处理
	 * @param radius 圆角半径px，大于半边长时为圆/椭圆；0 不处理
	 */
	public static Bitmap toRoundCorner(Resources res, Bitmap bitmap, int type, int radius) {
		if (bitmap == null || type != 1 || radius <= 0)
			return bitmap;
		// ARGB_8888 keeps an alpha channel, so the cut corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as a mask, and SRC_IN then keeps bitmap pixels only
		// where that mask is, leaving the corners empty.
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * 图片转为JPEG流
	 * @param maxKb 最大KB数，超过时逐步降低质量；0 不限
	 */
	public static InputStream bitmapToInputStream(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// Quality drops in steps of 10 and stops at 10, even if the result is still too large. For
		// example, with maxKb 100 and 250 KB at the first pass, the bitmap is re-encoded at 90,
		// then 80 and so on, until it is at most 102400 bytes.
		while (maxKb > 0 && bos.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		return new ByteArrayInputStream(bos.toByteArray());
	}

	/**
	 * 下载图片存入缓存目录（同步，须在子线程调用）
	 * @param level 缓存目录："cache", "temp", "long"
	 */
	public static void saveImg(String url, String level) {
		// Null or empty URLs are skipped.
		if (url != null && url.length() > 0)
			ReqInternet.in().loadImageFromUrl(url, null, level);
	}

	/**
	 * 删除图片的缓存文件（缓存文件为 SD目录/级别/url的32位md5）
	 */
	public static void delImg(String url) {
		// The name is the URL's 32-character MD5, as in the cache. The file is deleted from all
		// three folders because the level it was saved at is not passed in.
		String name = StringManager.toMD5(url, true);
		String[] levels = { "cache", "temp", "long" };
		for (String level : levels) {
			new File(FileManager.getSDDir() + level + "/" + name).delete();
		}
	}
}
