/*
 * Click listener on MainHome that records a "switchState" statistic and opens BabyBirthSetting for
 * a result, so the result returns to MainHome under request code 2.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.user.activity.BabyBirthSetting;

import android.content.Intent;
import android.view.View;

class BabyBirthClickListener implements View.OnClickListener {
	final MainHome home;

	BabyBirthClickListener(MainHome home) {
		super();
		this.home = home;
	}

	public void onClick(View v) {
		XHClick.mapStat(home, "switchState", "产后", "");
		home.startActivityForResult(new Intent(home, BabyBirthSetting.class), 2);
	}
}
