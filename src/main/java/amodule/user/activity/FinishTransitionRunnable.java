package amodule.user.activity;

import com.garretix.pregnancy.R;

class FinishTransitionRunnable implements Runnable {
	final StatusChange statusChange;

	FinishTransitionRunnable(StatusChange ele) {
		statusChange = ele;
	}

	@Override
	public void run() {
		StatusChange.finishNow(statusChange);
		// Called right after the close so this animation pair applies to that exit.
		statusChange.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
