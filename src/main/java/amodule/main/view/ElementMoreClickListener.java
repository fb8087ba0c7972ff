/*
 * Logs the tap, then starts KeyNutrition from the owner's activity, passing the section code when
 * there is one.
 */
package amodule.main.view;

import acore.logic.XHClick;

import amodule.health.KeyNutrition;

import android.content.Intent;
import android.view.View;

/**
 * Opens the KeyNutrition list from the nutrient section's "more" link.
 */
class ElementMoreClickListener implements View.OnClickListener {
	final HomeElement owner;
	private final String code;

	ElementMoreClickListener(HomeElement _owner, String _code) {
		owner = _owner;
		code = _code;
	}

	@Override
	public void onClick(View v) {
		XHClick.mapStat(owner.activity, "index", "营养元素", "更多");
		Intent intent = new Intent(owner.activity, KeyNutrition.class);
		// A null code starts KeyNutrition without the extra, so no null "code" is sent.
		if (code != null) {
			intent.putExtra("code", code);
		}
		owner.activity.startActivity(intent);
	}
}
