/*
 * Serves as the base for tab pages. It returns the prebuilt contentView as the tab's content and
 * saves and restores scroll state as a string. Subclasses supply contentView, the shared layouts
 * and initLoad.
 */
package amodule.user.view;

import acore.widget.DownRefreshList;
import acore.widget.LayoutScroll;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

public abstract class TabContentView implements TabHost.TabContentFactory {
	public View contentView;
	public LayoutScroll scrollLayout;
	public LinearLayout headerLayout;
	public DownRefreshList listView = null;

	@Override
	public View createTabContent(String tag) {
		return contentView;
	}

	public abstract void initLoad();

	/**
	 * The restored state string is stored as the list's tag.
	 */
	public void onResume(String str) {
		if (listView != null && str != "resume")
			listView.setTag(str);
	}

	/**
	 * When listView is set, scrollLayout and headerLayout must be set too. For example, a header
	 * scrolled 120 px gives "120", and "0" is returned otherwise.
	 */
	public String onPause() {
		String str = "0";
		if (listView != null) { // header scroll offset, or "float" while the scroll layout is shown
			if (scrollLayout.getScrollY() > 0)
				str = headerLayout.getScrollY() + "";
			else if (scrollLayout.getVisibility() == View.VISIBLE)
				str = "float";
		}
		return str;
	}
}
