/*
 * Mirror of DragToOtherRunnable for the other direction. Once the user grid has laid out the
 * appended channel, it starts the move animation from the other grid to that cell. It then marks
 * the source position in the other adapter for removal when the animation ends.
 */
package amodule.quan.activity;

import amodule.quan.db.channel.ChannelItem;

import android.view.View;
import android.widget.ImageView;

/**
 * 其它频道移到用户频道：等用户频道表格画出新加的一项后，开始移动动画
 */
class OtherToDragRunnable implements Runnable {
	final ChannelActivity activity;
	private final ImageView moveImageView;
	private final int[] startLocation;
	private final ChannelItem channel;
	private final int position;

	OtherToDragRunnable(ChannelActivity activity, ImageView moveImageView, int[] startLocation, ChannelItem channel, int position) {
		this.activity = activity;
		this.moveImageView = moveImageView;
		this.startLocation = startLocation;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void run() {
		int[] endLocation = new int[2];
		// The new channel is the last visible child. If it is not laid out yet, the end point
		// stays at (0, 0).
		View lastView = activity.dragGrid.getChildAt(activity.dragGrid.getLastVisiblePosition() - activity.dragGrid.getFirstVisiblePosition());
		if (lastView != null) {
			lastView.getLocationInWindow(endLocation);
		}
		// Passing otherGridView as the source makes AnimationEndListener take its else branch: it
		// reveals the item in the user grid and removes it from the other grid.
		activity.startMoveAnimation(moveImageView, startLocation, endLocation, channel, activity.otherGridView);
		activity.otherAdapter.setRemove(position);
	}
}
