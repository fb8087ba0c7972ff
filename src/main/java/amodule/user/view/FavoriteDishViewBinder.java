/*
 * SimpleAdapter.ViewBinder for FavoriteDish rows. It binds the views qj and qn itself, showing or
 * hiding a tag on each. For qu and pU it only caps the width and leaves the text to the adapter.
 */
package amodule.user.view;

import acore.tools.ToolsDevice;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * is_fine为"2"显示“精”，is_make_img为"2"显示“步骤图”，其他隐藏；名称等文字限宽
 */
class FavoriteDishViewBinder implements SimpleAdapter.ViewBinder {
	final FavoriteDish dish;

	FavoriteDishViewBinder(FavoriteDish dish) {
		this.dish = dish;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// False hands null views or null data back to SimpleAdapter's default binding.
		if (view == null || data == null)
			return false;
		switch (view.getId()) {
		case R.id.qj:
			// Only the exact string "2" shows the tag; any other value, empty included, hides the
			// view.
			showTag((TextView) view, "2".equals(textRepresentation) ? "精" : null);
			return true;
		case R.id.qn:
			showTag((TextView) view, "2".equals(textRepresentation) ? "步骤图" : null);
			return true;
		case R.id.qu:
		case R.id.pU:
			// Caps the width at screen width minus 228dp; SimpleAdapter still sets the text.
			int width = ToolsDevice.getWindowPx(dish.activity).widthPixels - ToolsDevice.dp2px(dish.activity, 228);
			((TextView) view).setMaxWidth(width);
			break;
		}
		// False for every other view, the width-capped ones included, tells SimpleAdapter to bind
		// the value itself.
		return false;
	}

	private void showTag(TextView view, String text) {
		// Setting GONE and an empty text together stops a recycled row from keeping the tag of the
		// row it showed before.
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
		view.setText(text == null ? "" : text);
	}
}
