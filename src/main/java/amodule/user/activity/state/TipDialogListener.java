/*
 * Click handler tied to one dialog shown by PeriodSetting. A click only dismisses that dialog and
 * leaves the owner screen as it is.
 */
package amodule.user.activity.state;

import android.app.Dialog;
import android.view.View;

class TipDialogListener implements View.OnClickListener {
	final PeriodSetting owner;
	private final Dialog dialog;

	TipDialogListener(PeriodSetting _owner, Dialog _dialog) {
		owner = _owner;
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
