package amodule.main.view;

import acore.logic.XHClick;

import amodule.user.activity.BabyBirthSetting;

import android.content.Intent;
import android.view.View;

/**
 * "宝宝出生后，点击进入育儿状态": opens the birth setting through the parent with request code 15,
 * as HomePregnacyHistory does, so the result reaches the parent.
 */
class NotifyClickListener implements View.OnClickListener {
	final HomeNotify owner;

	NotifyClickListener(HomeNotify _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		XHClick.mapStat(owner.activity, "index_huaiyun", "宝宝出生，进入育儿状态", "");
		owner.activity.getParent().startActivityForResult(new Intent(owner.activity, BabyBirthSetting.class), 15);
	}
}
