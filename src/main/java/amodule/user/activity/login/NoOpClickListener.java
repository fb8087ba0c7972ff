/*
 * Click listener whose onClick does nothing, so any view it is set on takes clicks without any
 * action.
 */
package amodule.user.activity.login;

import android.view.View;

/**
 * 空操作
 */
class NoOpClickListener implements View.OnClickListener {
	final LoginActivity activity;
	NoOpClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}
}
