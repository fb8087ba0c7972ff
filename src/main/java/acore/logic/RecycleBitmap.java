/*
 * Frees bitmap memory held by image views, view trees, list items and a bitmap cache map.
 * recycleImageView detaches the bitmap from its view before recycling it, and recycleViewGroup and
 * recycleAbsList walk down to it. Every path ends in recycle, which skips null and already
 * recycled bitmaps.
 */
package acore.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 回收图片内存
 */
public class RecycleBitmap {

	/**
	 * 回收ImageView的图片
	 */
	public static void recycleImageView(View view) {
		// Views that are not ImageViews, including null from a failed findViewById, are ignored.
		if (!(view instanceof ImageView))
			return;
		ImageView imageView = (ImageView) view;
		Drawable drawable = imageView.getDrawable();
		// The image is cleared before recycling, so the view no longer draws a recycled bitmap.
		imageView.setImageBitmap(null);
		if (drawable instanceof BitmapDrawable)
			recycle(((BitmapDrawable) drawable).getBitmap());
	}

	/**
	 * 回收ViewGroup中的图片
	 * @param ids 要回收的子view的id，为null时回收所有子view
	 */
	public static void recycleViewGroup(ViewGroup group, int[] ids) {
		// With ids, only those views are looked up, through findViewById at any depth, and the
		// group is not walked.
		if (ids != null) {
			for (int id : ids) {
				recycleImageView(group.findViewById(id));
			}
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup)
				recycleViewGroup((ViewGroup) child, null);
			else
				recycleImageView(child);
		}
	}

	/**
	 * 回收列表各项中的图片
	 * @param ids 每项中要回收的子view的id，为null时回收项中所有图片
	 */
	public static void recycleAbsList(AbsListView list, int[] ids) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View item = list.getChildAt(i);
			if (item instanceof ViewGroup)
				recycleViewGroup((ViewGroup) item, ids);
			else
				recycleImageView(item);
		}
	}

	/**
	 * 图片缓存超过max张时，按放入顺序回收最早的，留下keep张；max小于0时全部回收
	 */
	public static void recycleMapCache(Map<String, Bitmap> cache, int max, int keep) {
		// For example, size 30 with max 20 and keep 10 removes the first 20 keys, while size 15
		// with max 20 removes nothing. "Oldest" follows the map's key order, which is insertion
		// order only for a map such as LinkedHashMap.
		if (max >= 0 && cache.size() <= max)
			return;
		int remove = max < 0 ? cache.size() : cache.size() - keep;
		// The keys are copied first so that entries can be removed during the loop.
		List<String> keys = new ArrayList<String>(cache.keySet());
		for (int i = 0; i < remove; i++) {
			recycle(cache.remove(keys.get(i)));
		}
	}

	private static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
