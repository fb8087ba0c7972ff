package amodule.main.view;

import android.app.Dialog;
import android.view.View;

/**
 * Set on R.id.rH, the dialog's second button, which only closes the explanation.
 */
class HitRateDialogConfirmListener implements View.OnClickListener {
	final HomeHitRate owner;
	private final Dialog dialog;

	HitRateDialogConfirmListener(HomeHitRate _owner, Dialog _dialog) {
		owner = _owner;
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
