/*
 * Logs a nutrient tap under the fixed "index" event and opens that nutrient's HealthElement page.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.health.HealthElement;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Opens HealthElement for the tapped nutrient. Logs the position 1-based.
 */
class ElementItemClick implements SetDataView.ClickFunc {
	final HomeElement owner;
	private final List<Map<String, String>> items;

	ElementItemClick(HomeElement _owner, List<Map<String, String>> _items) {
		owner = _owner;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		XHClick.mapStat(owner.activity, "index", "营养元素", (pos + 1) + "");
		Intent intent = new Intent(owner.activity, HealthElement.class);
		// Both the "code" and the "tag_code" values are sent, and the second goes out under the
		// extra name "tagCode". A row missing either key sends a null extra.
		intent.putExtra("code", items.get(pos).get("code"));
		intent.putExtra("tagCode", items.get(pos).get("tag_code"));
		owner.activity.startActivity(intent);
	}
}
