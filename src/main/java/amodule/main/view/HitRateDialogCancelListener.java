package amodule.main.view;

import acore.tools.FileManager;

import amodule.assistant.menstrua.activity.MenstruaActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Set on R.id.rI, which showDialog relabels "提升成功率": the explanation closes for good (the ball
 * then opens the records directly) and the menstrual records open.
 */
class HitRateDialogCancelListener implements View.OnClickListener {
	final HomeHitRate owner;
	private final Dialog dialog;

	HitRateDialogCancelListener(HomeHitRate _owner, Dialog _dialog) {
		owner = _owner;
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		FileManager.saveShared(owner.activity, "appInfo", "once_show_dialog", "true");
		owner.activity.startActivity(new Intent(owner.activity, MenstruaActivity.class));
	}
}
