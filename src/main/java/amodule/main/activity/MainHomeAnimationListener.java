/*
 * Shows mainHome.switchPanel when the animation starts and keeps arrowView disabled until it ends,
 * so the arrow cannot be pressed again while the animation runs.
 */
package amodule.main.activity;

import android.view.View;
import android.view.animation.Animation;

class MainHomeAnimationListener implements Animation.AnimationListener {
	final MainHome mainHome;

	MainHomeAnimationListener(MainHome mainHome) {
		this.mainHome = mainHome;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		mainHome.switchPanel.setVisibility(View.VISIBLE);
		mainHome.arrowView.setEnabled(false);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		mainHome.arrowView.setEnabled(true);
	}
}
