/*
 * Runnable posted after a channel is appended to the other grid. It waits until that grid has laid
 * out the new cell so it can read the cell's window position as the end point of the move
 * animation. It then marks the source position in the drag adapter for removal when the animation
 * ends.
 */
package amodule.quan.activity;

import amodule.quan.db.channel.ChannelItem;

import android.view.View;
import android.widget.ImageView;

/**
 * 用户频道移到其它频道：等其它频道表格画出新加的一项后，开始移动动画
 */
class DragToOtherRunnable implements Runnable {
	final ChannelActivity activity;
	private final ImageView moveImageView;
	private final int[] startLocation;
	private final ChannelItem channel;
	private final int position;

	DragToOtherRunnable(ChannelActivity activity, ImageView moveImageView, int[] startLocation, ChannelItem channel, int position) {
		this.activity = activity;
		this.moveImageView = moveImageView;
		this.startLocation = startLocation;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void run() {
		int[] endLocation = new int[2];
		// The item just appended is the last child of the other grid.
		View lastView = activity.otherGridView.getChildAt(activity.otherGridView.getLastVisiblePosition() - activity.otherGridView.getFirstVisiblePosition());
		// If the cell is not laid out yet, the end point stays at (0, 0).
		if (lastView != null) {
			lastView.getLocationInWindow(endLocation);
		}
		activity.startMoveAnimation(moveImageView, startLocation, endLocation, channel, activity.dragGrid);
		// Marking happens after the animation starts. AnimationEndListener later calls
		// dragAdapter.remove() to delete this position.
		activity.dragAdapter.setRemove(position);
	}
}
