/*
 * Handles the home banner gallery: a tap records a click stat and opens the "url" of the tapped
 * banner's map, and a page change marks the matching dot in mainHome.indicatorLayout as selected
 * and clears every other dot.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.widget.GalleryViewPager;

import android.view.View;

import java.util.List;
import java.util.Map;

class BannerClickHelper implements GalleryViewPager.Helper {
	final MainHome mainHome;
	private final List bannerList;

	BannerClickHelper(MainHome mainHome, List list) {
		this.mainHome = mainHome;
		bannerList = list;
	}

	@Override
	public void onClick(View view, int position) {
		XHClick.mapStat(mainHome, "index", "推荐图", "");
		// Each bannerList entry must be a Map whose "url" value is a String, and position indexes
		// that list directly.
		String urlStr = (String) ((Map) bannerList.get(position)).get("url");
		AppCommon.openUrl(mainHome, urlStr, true);
	}

	@Override
	public void onChange(int position) {
		int childCount = mainHome.indicatorLayout.getChildCount();
		if (childCount > 1) {
			for (int i = 0; i < childCount; i++) {
				mainHome.indicatorLayout.getChildAt(i).setSelected(i == position);
			}
		}
	}
}
