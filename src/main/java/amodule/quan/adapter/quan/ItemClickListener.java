package amodule.quan.adapter.quan;

import acore.logic.XHClick;

import amodule.quan.activity.ShowSubject;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * 帖子列表条目点击：打开帖子详情
 */
class ItemClickListener implements View.OnClickListener {
	final AdapterMainQuan.ViewCacheNormal viewCache;
	private final int what;
	private final Map<String, String> map;

	ItemClickListener(AdapterMainQuan.ViewCacheNormal viewCache, int what, Map<String, String> map) {
		this.viewCache = viewCache;
		this.what = what;
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		// what 1 is the click-count area, 3 every other view of the row; both open the thread.
		XHClick.mapStat(v.getContext(), "circle", "帖子", what == 1 ? "点击数" : "帖子");
		Intent intent = new Intent(v.getContext(), ShowSubject.class);
		intent.putExtra("subjectCode", map.get("code"));
		intent.putExtra("title", map.get("title"));
		// The row's views were inflated in the adapter's activity, so their context is that
		// activity.
		v.getContext().startActivity(intent);
	}
}
