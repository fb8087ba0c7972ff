/*
 * Opens the menstrual records from the history-cycle strip of the HomeHitRate module.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.assistant.menstrua.activity.MenstruaActivity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a history cycle opens the menstrual records.
 */
class HitRateClickFunc implements SetDataView.ClickFunc {
	final HomeHitRate owner;

	HitRateClickFunc(HomeHitRate _owner) {
		owner = _owner;
	}

	@Override
	public void click(int pos, View v) {
		// The tapped position is not used, so every cycle logs the same event and opens the same
		// records page.
		XHClick.mapStat(owner.activity, "index_beiyun", "头部", "历史周期");
		owner.activity.startActivity(new Intent(owner.activity, MenstruaActivity.class));
	}
}
