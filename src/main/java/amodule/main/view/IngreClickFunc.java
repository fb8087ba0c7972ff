package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Opens IngreDetail for the tapped food. Items must be maps with a String "code".
 */
class IngreClickFunc implements SetDataView.ClickFunc {
	final HomeIngre owner;
	/** The section's code; the detail page is chosen by the item's own code. */
	private final String code;
	private final List<Map<String, String>> items;

	IngreClickFunc(HomeIngre _owner, String _code, List<Map<String, String>> _items) {
		owner = _owner;
		code = _code;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		XHClick.mapStat(owner.activity, "index", "饮食宜忌", (pos + 1) + "");
		Intent intent = new Intent(owner.activity, IngreDetail.class);
		intent.putExtra("code", items.get(pos).get("code"));
		// "page" is passed as the string "1".
		intent.putExtra("page", "1");
		owner.activity.startActivity(intent);
	}
}
