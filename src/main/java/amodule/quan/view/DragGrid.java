/*
 * Lets the user reorder channels by long-pressing one and dragging it. The long-press listener
 * records the start cell and has DragAdapter mark it. onTouchEvent swaps items as the finger
 * crosses cells. Lifting the finger or a cancel ends the drag and clears the mark. The first two
 * cells can neither be picked up nor dropped onto.
 */
package amodule.quan.view;

import amodule.quan.adapter.channel.DragAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 用户频道表格：长按后拖动排序，前两个频道固定
 */
public class DragGrid extends GridView {
	/** 正在拖动的位置，INVALID_POSITION为没有拖动 */
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unhandled for positions 0 and 1, so no
				// drag begins there.
				if (position < 2) {
					return false;
				}
				dragPosition = position;
				((DragAdapter) getAdapter()).setHoldPosition(position);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag in progress, touches get normal GridView handling such as scrolling and
		// clicks.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Example: dragging from cell 4 over cell 2 swaps 4 and 2, and the drag then
				// continues from 2. A point outside every cell gives INVALID_POSITION (-1), which
				// fails the position > 1 test.
				if (position > 1 && position != dragPosition) {
					((DragAdapter) getAdapter()).exchange(dragPosition, position);
					dragPosition = position;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				((DragAdapter) getAdapter()).setHoldPosition(INVALID_POSITION);
				break;
		}
		// Every event is consumed during a drag, so the grid does not scroll while an item moves.
		return true;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shows every row, as OtherGridView does.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
