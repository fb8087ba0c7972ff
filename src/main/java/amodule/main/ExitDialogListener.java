/*
 * Dialog button listener that shuts the app down: it stops MainTab's shared timer, resets
 * MainTab's static state to 0, finishes ReqInternet and runs the version-option exit hook before
 * leaving.
 */
package amodule.main;

import acore.override.activity.AllActivity;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;
import obtarel.update.version.tools.VsOption;

class ExitDialogListener implements DialogInterface.OnClickListener{
	final MainTab tab;
	private final AllActivity activity;
	
	ExitDialogListener(MainTab tab, AllActivity allactivity) {
        this.tab = tab;
        this.activity = allactivity;
    }

	public void onClick(DialogInterface dialog, int which) {
		// Cancel stops all further runs, and purge then drops the cancelled tasks from the timer's
		// queue.
		MainTab.timer.cancel();
		MainTab.timer.purge();
		MainTab.state = 0;
		ReqInternet.in().finish();
		VsOption.onExitApp(activity);
		
		// Only the main activity ends the whole process; any other activity just finishes itself.
		if(activity == MainTab.mainActivity){
			System.exit(0);
		}else{
			activity.finish();
		}
	}
}
