/*
 * Reruns ChoiceHomeNous.initView, which reloads the nav data and sends message 1 again.
 */
package amodule.nous.activity;

class ReloadRunnable implements Runnable {
	final ReloadClickListener reloader;
	
	ReloadRunnable(ReloadClickListener reloadclicklistener){
		reloader = reloadclicklistener;
	}
	@Override
	public void run() {
	    reloader.activity.initView();
	}
}
