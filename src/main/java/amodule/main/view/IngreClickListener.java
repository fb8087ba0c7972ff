/*
 * Logs the "more" tap of the food do's-and-don'ts section and opens the HealthEat list, passing
 * the section code when one is set.
 */
package amodule.main.view;

import acore.logic.XHClick;

import amodule.health.HealthEat;

import android.content.Intent;
import android.view.View;

/**
 * 食物宜忌 更多
 */
class IngreClickListener implements View.OnClickListener {
	final HomeIngre owner;
	/**
	 * When this is null, HealthEat gets no code extra.
	 */
	private final String code;

	IngreClickListener(HomeIngre _owner, String _code) {
		owner = _owner;
		code = _code;
	}

	@Override
	public void onClick(View v) {
		XHClick.mapStat(owner.activity, "index", "饮食宜忌", "更多");
		Intent intent = new Intent(owner.activity, HealthEat.class);
		// The code extra is omitted when null.
		if (code != null) {
			intent.putExtra("code", code);
		}
		owner.activity.startActivity(intent);
	}
}
