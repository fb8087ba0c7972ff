/*
 * First-run screen where the user picks a state. Before the activity is set up, it marks the app
 * as started once, copies a bundled data file into the data directory and saves user state 1.
 * Every click on any of the listened views opens MainTab, applies the choice and closes this
 * screen.
 */
package amodule.other.activity;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;

import amodule.main.MainTab;
import amodule.main.activity.MainHome;
import amodule.user.activity.BabyBirthSetting;
import amodule.user.activity.ProduceDateSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.garretix.pregnancy.R;

public class SelectMyState extends AllActivity implements View.OnClickListener {
	private ToggleButton normalState, produceState, babyState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		FileManager.saveShared(this, "appInfo", "once_start_app", "true");
		String fileName = "indexDataBY";
		String data = FileManager.getFromAssets(this, fileName);
		FileManager.saveFileToCompletePath(FileManager.getDataDir() + fileName, data, false);
		AppCommon.saveUserState(1, "", "");

		super.onCreate(savedInstanceState);
		initActivity("", 2, 0, 0, R.layout.bS);
		initView();
		initListeners();
	}

	private void initView() {
		normalState = (ToggleButton) findViewById(R.id.ag);
		produceState = (ToggleButton) findViewById(R.id.gX);
		babyState = (ToggleButton) findViewById(R.id.aO);
		normalState.setChecked(true);
	}

	private void initListeners() {
		normalState.setOnClickListener(this);
		produceState.setOnClickListener(this);
		babyState.setOnClickListener(this);

		findViewById(R.id.af).setOnClickListener(this);
		findViewById(R.id.gW).setOnClickListener(this);
		findViewById(R.id.aN).setOnClickListener(this);
		findViewById(R.id.sH).setOnClickListener(this);
	}

	private void selectState(int index) {
		// Checks only the toggle at index and unchecks the other two, so exactly one stays
		// checked.
		ToggleButton[] array = { normalState, produceState, babyState };
		for (int i = 0; i < array.length; i++) {
			array[i].setChecked(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		// MainTab starts on every click, before the switch runs. The produce and baby branches
		// then open their setting screen on top of it.
		Intent main = new Intent(this, MainTab.class);
		startActivity(main);
		switch (v.getId()) {
		case R.id.af:
		case R.id.ag:
			// There is no break here, so the normal choice falls through and also sets
			// MainHome.isLoading.
			selectState(0);
		case R.id.sH:
			MainHome.isLoading = true;
			break;
		case R.id.gW:
		case R.id.gX:
			selectState(1);
			Intent produce = new Intent(this, ProduceDateSetting.class);
			startActivity(produce);
			break;
		case R.id.aN:
		case R.id.aO:
			selectState(2);
			Intent baby = new Intent(this, BabyBirthSetting.class);
			startActivity(baby);
			break;
		}
		// Every click closes this screen, whichever branch ran.
		finish();
	}

}
