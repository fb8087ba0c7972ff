/*
 * Connects the home banner gallery to its actions. A tap logs the tap and opens that banner's url,
 * and a page change moves the selected dot in the owner's indicator row.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.widget.GalleryViewPager;

import android.view.View;

import java.util.List;
import java.util.Map;

class GalleryPageListener implements GalleryViewPager.Helper {
	final HomeGallery owner;
	private final List<Map<String, String>> galleryList;

	GalleryPageListener(HomeGallery _owner, List<Map<String, String>> _galleryList) {
		owner = _owner;
		galleryList = _galleryList;
	}

	@Override
	public void onClick(View view, int position) {
		// No position is logged, so every banner counts as the same event.
		XHClick.mapStat(owner.activity, "index", "推荐图", "");
		AppCommon.openUrl(owner.activity, galleryList.get(position).get("url"), true);
	}

	@Override
	public void onChange(int position) {
		// indicatorLayout is set only for two or more images; a single image has none.
		if (owner.indicatorLayout == null)
			return;
		int childCount = owner.indicatorLayout.getChildCount();
		// Only the dot whose index equals the page position is selected, and a position past the
		// last dot leaves none selected.
		for (int i = 0; i < childCount; i++) {
			owner.indicatorLayout.getChildAt(i).setSelected(i == position);
		}
	}
}
