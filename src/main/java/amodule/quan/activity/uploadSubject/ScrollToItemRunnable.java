/*
 * Scrolls the channel strip so the selected button sits just past the channel title: the button's
 * left edge, at child index plus one, minus the title's measured width.
 */
package amodule.quan.activity.uploadSubject;

import acore.tools.Tools;

import com.garretix.pregnancy.R;

class ScrollToItemRunnable implements Runnable {
	final UploadSubject subject;

	ScrollToItemRunnable(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void run() {
		int itemX = subject.channelContainer.getChildAt(subject.selectedChannelIndex + 1).getLeft();
		int viewWidth = Tools.getMeasureWidth(subject.findViewById(R.id.upload_channel_title));
		subject.channelScroll.smoothScrollTo(itemX - viewWidth, 0);
	}
}
