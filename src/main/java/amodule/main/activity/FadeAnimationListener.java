/*
 * Listens to the home page's switch panel animation, disabling the arrow view while it runs and
 * re-enabling it at the end.
 */
package amodule.main.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {
	/**
	 * 父类
	 */
	final MainHome home;

	/**
	 * 构造函数
	 * @param home
	 */
	FadeAnimationListener(final MainHome home) {
		super();
		this.home = home;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
		home.arrowView.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// The panel is set to GONE only once the animation ends, so it stays laid out while the
		// animation plays.
		home.switchPanel.setVisibility(View.GONE);
		home.arrowView.setEnabled(true);
	}
}
