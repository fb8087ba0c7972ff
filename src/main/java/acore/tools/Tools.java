/*
 * Static helpers for toasts, resource values, the current date, measuring views and turning a
 * view's tag into JSON text. getMeasureHeight and getMeasureWidth measure with unbounded specs,
 * and getTargetHeight and setListViewHeightBasedOnChildren build on them. Entity wraps a view's
 * tag and uses map2Json when that tag is a Map.
 */
package acore.tools;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 常用工具类：提示、尺寸、日期、测量等
 */
public class Tools {

	/**
	 * 弹出短提示，context为空或内容为空时不提示
	 */
	public static void showToast(Context context, String msg) {
		if (context != null && msg != null && msg.length() > 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 取dimen资源的像素值
	 */
	public static int getDimen(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	/**
	 * 取资源字符串并按参数格式化
	 */
	public static String getStrFromResource(Context context, int strId, Object... args) {
		return context.getResources().getString(strId, args);
	}

	/**
	 * 取当前日期的一项
	 * @param type "year" 年, "month" 月(1-12), "day"/"date" 日
	 */
	public static int getDate(String type) {
		Calendar c = Calendar.getInstance();
		if ("year".equals(type))
			return c.get(Calendar.YEAR);
		if ("month".equals(type))
			return c.get(Calendar.MONTH) + 1;
		if ("day".equals(type) || "date".equals(type))
			return c.get(Calendar.DAY_OF_MONTH);
		// Any other type returns 0.
		return 0;
	}

	/**
	 * 按格式取当前时间加偏移后的时间
	 * @param format 如 "yyyy-MM-dd"
	 * @param offset 偏移毫秒数
	 */
	public static String getAssignTime(String format, long offset) {
		// For example, offset 86 400 000 with "yyyy-MM-dd" gives tomorrow's date, and a negative
		// offset goes back in time. A new formatter in the default locale is built on each call.
		return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + offset));
	}

	/**
	 * 不限宽高测量view，取其高度
	 */
	public static int getMeasureHeight(View view) {
		measure(view);
		return view.getMeasuredHeight();
	}

	/**
	 * 不限宽高测量view，取其宽度
	 */
	public static int getMeasureWidth(View view) {
		measure(view);
		return view.getMeasuredWidth();
	}

	private static void measure(View view) {
		// A size of 0 with UNSPECIFIED places no limit on either dimension.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}

	/**
	 * view实际占的高度：已布局取布局高度，否则取测量高度
	 */
	public static int getTargetHeight(View view) {
		// A height of 0 is taken to mean the view is not yet laid out, so it is measured instead.
		return view.getHeight() > 0 ? view.getHeight() : getMeasureHeight(view);
	}

	/**
	 * 按所有子项高度设置ListView高度（用于ScrollView中的ListView）
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item view is built fresh, with no view to reuse, and then measured, so this
			// costs one getView call per item.
			height += getMeasureHeight(adapter.getView(i, null, listView));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items. For example, 5 items of 100 px with 2 px dividers give
		// 500 + 2 × 4 = 508.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Map转json字符串
	 */
	public static String map2Json(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 取view携带的数据（tag）
	 */
	public static Entity getEntity(View view) {
		return new Entity(view.getTag());
	}

	/**
	 * view携带的数据
	 */
	public static class Entity {
		private final Object data;

		Entity(Object data) {
			this.data = data;
		}

		/** 数据的json文本，无数据时为"" */
		@SuppressWarnings("unchecked")
		public String getDataInfo() {
			// A Map tag is treated as a map of strings and becomes JSON; any other non-null tag
			// uses toString.
			if (data instanceof Map)
				return map2Json((Map<String, String>) data);
			return data == null ? "" : data.toString();
		}
	}
}
