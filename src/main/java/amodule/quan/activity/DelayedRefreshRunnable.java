/*
 * Runnable posted by CommentListCallback that calls locateFloor again through the callback's
 * activity reference.
 */
package amodule.quan.activity;

/**
 * 延迟执行的Runnable：用于延迟再次定位楼层
 */
class DelayedRefreshRunnable implements Runnable {
	final CommentListCallback owner;

	DelayedRefreshRunnable(CommentListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.subject.locateFloor();
	}
}
