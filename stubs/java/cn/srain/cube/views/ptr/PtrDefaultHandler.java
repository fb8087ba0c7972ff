/*
 * Stand-in for the outside pull-to-refresh library (package cn.srain.cube.views.ptr, class
 * PtrDefaultHandler), written from the project's handlers, which use only its static check.
 */
package cn.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

	/** True when content is at its top (cannot scroll up), so a pull-down may start. */
	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		if (content == null) return false;
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			return !(list.getChildCount() > 0
					&& (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop()));
		}
		return !(content.getScrollY() > 0 || content.canScrollVertically(-1));
	}
}
