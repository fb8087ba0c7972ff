/*
 * Handles a tap on a lesson row by logging it under the index_lesson event with the lesson's name,
 * then opening the lesson's url.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Logs the lesson name and opens its url.
 */
class LessonsClickFunc implements SetDataView.ClickFunc {
	final HomeLessons owner;
	private final List<Map<String, String>> items;

	LessonsClickFunc(HomeLessons _owner, List<Map<String, String>> _items) {
		owner = _owner;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		// The name fills the event's second field and the third is left empty; String.valueOf logs
		// a missing name as "null".
		XHClick.mapStat(owner.activity, "index_lesson", String.valueOf(items.get(pos).get("name")), "");
		AppCommon.openUrl(owner.activity, items.get(pos).get("url"), true);
	}
}
