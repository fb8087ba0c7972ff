/*
 * Listens to the fly-across animation that moves a channel between ChannelActivity's two grids.
 * While it runs, the activity's isClickLocked flag blocks further taps. When it ends, the floating
 * view is dropped, the destination adapter reveals its newly added last item, and the source
 * adapter deletes the item marked with setRemove.
 */
package amodule.quan.activity;

import amodule.quan.view.DragGrid;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

/**
 * 移动动画：开始时锁住点击；结束时去掉移动的图，显示新加的一项并从原表格删除
 */
class AnimationEndListener implements Animation.AnimationListener {
	final ChannelActivity activity;
	private final ViewGroup moveViewGroup;
	private final View moveView;
	private final GridView clickGrid;

	AnimationEndListener(ChannelActivity activity, ViewGroup moveViewGroup, View moveView, GridView clickGrid) {
		this.activity = activity;
		this.moveViewGroup = moveViewGroup;
		this.moveView = moveView;
		this.clickGrid = clickGrid;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The lock is released only in onAnimationEnd, so taps stay blocked for the whole flight.
		activity.isClickLocked = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		moveViewGroup.removeView(moveView);
		// A DragGrid source means the channel left the user grid (DragToOtherRunnable passes
		// dragGrid), so the other grid shows its new item and the drag adapter deletes the marked
		// one. The else branch is the reverse move.
		if (clickGrid instanceof DragGrid) {
			activity.otherAdapter.setVisible(true);
			activity.otherAdapter.notifyDataSetChanged();
			activity.dragAdapter.remove();
		} else {
			activity.dragAdapter.setVisible(true);
			activity.dragAdapter.notifyDataSetChanged();
			activity.otherAdapter.remove();
		}
		activity.isClickLocked = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
