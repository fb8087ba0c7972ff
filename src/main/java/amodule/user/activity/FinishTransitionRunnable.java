package amodule.user.activity;

import com.garretix.pregnancy.R;

class FinishTransitionRunnable implements Runnable {
	final StatusChange statusChange;

	FinishTransitionRunnable(StatusChange ele) {
		statusChange = ele;
	}

	@Override
	public void run() {
		statusChange.closeActivity();
		// Called right after closeActivity so this animation pair applies to that exit.
		statusChange.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
