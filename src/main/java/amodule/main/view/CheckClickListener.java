/*
 * Logs a tap on a tool entry under the status-specific index event, then opens that entry's url.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.XHClick;

import android.view.View;

import java.util.Map;

/**
 * Opens the tapped check image's url.
 */
class CheckClickListener implements View.OnClickListener {
	final HomeCheck owner;
	private final Map<String, String> check;

	CheckClickListener(HomeCheck _owner, Map<String, String> _check) {
		owner = _owner;
		check = _check;
	}

	@Override
	public void onClick(View v) {
		// String.valueOf logs a missing name as the text "null" rather than passing null.
		XHClick.mapStat(owner.activity, "index_" + owner.userStatus, "工具", String.valueOf(check.get("name")));
		AppCommon.openUrl(owner.activity, check.get("url"), true);
	}
}
