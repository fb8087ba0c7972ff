/*
 * Infers whether the soft keyboard is up from the gap between the root view's height and
 * contentLayout's height on each layout pass. It stores the result in isKeyboardShown and hides
 * the emoji panel whenever the keyboard is judged down.
 */
package amodule.quan.activity.uploadSubject;

import acore.tools.ToolsDevice;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘弹起
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final UploadSubject subject;
	private int previousHeight;

	KeyboardLayoutListener(UploadSubject uploadSubject) {
		subject = uploadSubject;
		previousHeight = 0;
	}

	@Override
	public void onGlobalLayout() {
		final int currentHeight = subject.contentLayout.getRootView().getHeight() - subject.contentLayout.getHeight();
		// Only a change in the gap is acted on, so repeated layouts with the same height do
		// nothing.
		if (previousHeight != currentHeight) {
			previousHeight = currentHeight;
			// On a screen 2000 pixels tall, a gap above 500 pixels counts as the keyboard being
			// shown.
			if (currentHeight > ToolsDevice.getWindowPx(subject).heightPixels / 4) {
				if (!subject.isKeyboardShown) {
					subject.isKeyboardShown = true;
				}
			} else {
				if (subject.isKeyboardShown) {
					subject.isKeyboardShown = false;
				}
			}
			if (!subject.isKeyboardShown && subject.emojiPanel != null) {
				subject.emojiPanel.setVisibility(View.GONE);
			}
		}
	}
}
