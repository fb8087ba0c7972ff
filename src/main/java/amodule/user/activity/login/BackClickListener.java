/*
 * Passes a click to the activity's onBackPressed, so the view acts exactly like the system back
 * key.
 */
package amodule.user.activity.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoginActivity activity;
	BackClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
