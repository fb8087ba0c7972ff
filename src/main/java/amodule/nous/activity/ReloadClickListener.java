/*
 * Reload listener for the ChoiceHomeNous load manager; each click posts a new ReloadRunnable on a
 * Handler bound to the clicking thread's looper.
 */
package amodule.nous.activity;

import android.os.Handler;
import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ChoiceHomeNous activity;
	
	ReloadClickListener(ChoiceHomeNous choiceHomeNous){
		activity = choiceHomeNous;
	}
	
	@Override
	public void onClick(View view) {
	    new Handler().postDelayed(new ReloadRunnable(this), 100) ;
	}
}
