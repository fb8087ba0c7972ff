/*
 * A ListView that measures itself tall enough for every row, so it never scrolls on its own.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 无滚动条显示
 */
public class ShowWholeListView extends ListView {

	public ShowWholeListView(Context context) {
		super(context);
	}

	public ShowWholeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowWholeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a
		// MeasureSpec, whose top two bits hold the mode; with AT_MOST the list takes the total
		// height of its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
