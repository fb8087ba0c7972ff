/*
 * Posted 100 ms after message 1 is handled: scrolls the page to the top, brings the selected
 * first-level row into view with scorllToIndex, shows R.id.aV and hides the loading view.
 */
package amodule.nous.activity;

import android.view.View;

import com.garretix.pregnancy.R;

class ScrollToIndexRunnable implements Runnable {
	final ChoiceMessageCallback callback;
	
	ScrollToIndexRunnable(ChoiceMessageCallback choicemessagecallback){
		callback = choicemessagecallback;
	}
	@Override
	public void run() {
		callback.activity.scrollView.smoothScrollTo(0, 0);
		ChoiceHomeNous.scorllToIndex(callback.activity.classListView,callback.activity.selectedIndex);
		callback.activity.findViewById(R.id.aV).setVisibility(View.VISIBLE);
		callback.activity.loadingLayout.setVisibility(View.GONE);
	}
}
