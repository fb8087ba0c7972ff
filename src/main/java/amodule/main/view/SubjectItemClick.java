/*
 * Logs a tap on a hot post with its 1-based position and opens ShowSubject for that post.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.quan.activity.ShowSubject;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 今日热帖：打开所点的帖子
 */
class SubjectItemClick implements SetDataView.ClickFunc {
	final HomeSubject owner;
	private final List<Map<String, String>> items;

	SubjectItemClick(HomeSubject _owner, List<Map<String, String>> _items) {
		owner = _owner;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		XHClick.mapStat(owner.activity, "index", "今日精华热帖", (pos + 1) + "");
		Intent intent = new Intent(owner.activity, ShowSubject.class);
		// The row's "code" value goes out under the key "subjectCode", and a row without a code
		// sends null.
		intent.putExtra("subjectCode", items.get(pos).get("code"));
		owner.activity.startActivity(intent);
	}
}
