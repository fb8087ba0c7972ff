/*
 * Turns a ListView into a pull-to-refresh list whose first item is a zero-height TextView header.
 * The scroll listener keeps firstItemIndex current, and touches only drive the header while the
 * list is at its top; the header then grows by half the finger's downward travel, and its text
 * follows the state. Reaching headHeight arms a refresh. Releasing then shows the header at full
 * height and calls the listener, and onRefreshComplete collapses it again. Every touch event is
 * still handed to ListView afterwards, so normal scrolling keeps working.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView：在顶部下拉超过头部高度后松手，显示“正在刷新”并调用OnRefreshListener，
 * 调用onRefreshComplete后收起。下拉头是第0项，所以数据项的位置比普通ListView大1。
 */
public class DownRefreshList extends ListView {
	/**
	 * Header states. DONE means collapsed and idle, and REFRESHING holds the header open until
	 * onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与下拉头高度之比 */
	private static final int RATIO = 2;

	/** 第一个可见项的位置（含下拉头）；换了滚动监听时由该监听更新 */
	public int firstItemIndex = 0;

	private OnRefreshListener refreshListener;
	private TextView headView;
	private int headHeight;
	private int state = DONE;
	private boolean recording = false;
	private float startY;

	public DownRefreshList(Context context) {
		super(context);
		init(context);
	}

	public DownRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Threshold and refreshing height: 50dp, e.g. 100px at density 2, which needs 200px of
		// finger travel because of RATIO.
		headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setTextColor(0xff999999);
		// Layout params must exist before setHeadHeight, which writes their height directly.
		headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headView, null, false);
		setHeadHeight(0);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstItemIndex = firstVisibleItem;
			}
		});
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 刷新完成，收起下拉头 */
	public void onRefreshComplete() {
		state = DONE;
		setHeadHeight(0);
	}

	private void setHeadHeight(int height) {
		headView.getLayoutParams().height = height;
		headView.setText(state == REFRESHING ? "正在刷新…" : state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
		headView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recording = firstItemIndex == 0;
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began lower in the list starts counting once the list reaches its top,
			// measured from that point.
			if (!recording && firstItemIndex == 0) {
				recording = true;
				startY = event.getY();
			}
			if (recording && state != REFRESHING) {
				// Example with headHeight 100: moving 150px down gives pull 75 and
				// PULL_TO_REFRESH; moving 220px gives 110 and RELEASE_TO_REFRESH.
				int pull = (int) ((event.getY() - startY) / RATIO);
				if (pull > 0) {
					state = pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					setHeadHeight(pull);
					setSelection(0);
				} else if (state != DONE) {
					state = DONE;
					setHeadHeight(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL, or releasing before the threshold, collapses the header instead of
			// refreshing.
			if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
				state = REFRESHING;
				setHeadHeight(headHeight);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state != REFRESHING && state != DONE) {
				state = DONE;
				setHeadHeight(0);
			}
			recording = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
