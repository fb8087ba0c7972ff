/*
 * Posted by LoadHandlerCallback; it clears the reload flag, reloads the home data and scrolls the
 * home page back to the top.
 */
package amodule.main.activity;

/**
 * 重新加载首页数据并回到顶部
 */
final class RefreshRunnable implements Runnable {
	final LoadHandlerCallback parent;

	/**
	 * @param loadHandlerCallback
	 */
	RefreshRunnable(LoadHandlerCallback loadHandlerCallback) {
		parent = loadHandlerCallback;
	}

	@Override
	public void run() {
		MainHome.needsReload = false;
		parent.home.loadData();
		parent.home.scrollView.smoothScrollTo(0, 0);
	}
}
