/*
 * Click callback for a dish list section: logs the tap under "indexDish" with the section title
 * and the item's position, then starts DishDetail from the owner's activity with that item's code.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Opens DishDetail for the tapped dish. Items must be maps with a String "code".
 */
class DishItemClick implements SetDataView.ClickFunc {
	final HomeDish owner;
	private final TextView textTitle;
	private final List<Map<String, String>> items;

	DishItemClick(HomeDish _owner, TextView _textTitle, List<Map<String, String>> _items) {
		owner = _owner;
		textTitle = _textTitle;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		// pos is 0-based, so the third item (pos 2) is logged as "3".
		XHClick.mapStat(owner.activity, "indexDish", textTitle.getText().toString(), (pos + 1) + "");
		Intent intent = new Intent(owner.activity, DishDetail.class);
		intent.putExtra("code", items.get(pos).get("code"));
		owner.activity.startActivity(intent);
	}
}
