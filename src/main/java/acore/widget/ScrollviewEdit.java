/*
 * A ScrollView placed inside another ScrollView: while a touch gesture is in progress it asks the
 * outer view set through setParent_scrollview not to intercept, so the inner content scrolls by
 * itself.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 放在另一个ScrollView里的ScrollView（包着输入框）：触摸期间不让外层拦截，使内层能自己滚动。
 */
public class ScrollviewEdit extends ScrollView {
	private ScrollView parentScrollview;

	public ScrollviewEdit(Context context) {
		super(context);
	}

	public ScrollviewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParent_scrollview(ScrollView parentScrollview) {
		this.parentScrollview = parentScrollview;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no parent set, touches pass through as in a plain ScrollView.
		if (parentScrollview != null) {
			int action = ev.getAction();
			// 按下时接管，抬起后交还外层
			parentScrollview.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		// The event is always dispatched normally; the request only changes whether the outer view
		// may take the gesture.
		return super.dispatchTouchEvent(ev);
	}
}
