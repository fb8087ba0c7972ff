/*
 * Turns a horizontal drag into a back action on the given BaseActivity. Only onScroll reacts: if
 * the finger has moved more than 100 to the right of where it started while drifting less than 60
 * vertically, it calls onBackPressed and reports the event as handled. All other callbacks do
 * nothing or return false.
 */
package amodule.quan.tool;

import amodule.quan.activity.BaseActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 监听用户手势（左右滑动控件）实现回退效果
 */

public class BackGestureListener implements GestureDetector.OnGestureListener{

	//横向滑动时，手指起始与结束位置之间允许的最大偏差，超过该值不会执行回退操作
	private final static float __MINOFFSETY = 60;
	//横向滑动距离超过该值，将会实现回退功能
	private final static float __MINOFFSETX = 100;

	BaseActivity activity;

	public BackGestureListener(BaseActivity _activity){
		activity = _activity;
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
		boolean isDealEvent = false;
		// The offset is signed, so only a left-to-right drag counts. For example, a start at (20,
		// 300) and a current point at (150, 340) gives offsetX 130 > 100 and offsetY 40 < 60, so
		// the activity goes back.
		float offsetX = motionEvent2.getX() - motionEvent1.getX();
		float offsetY = Math.abs(motionEvent1.getY() - motionEvent2.getY());
		//横向滑动（手指始末位置的x轴偏差超过100，且y轴偏差小于60）退回上一界面
		if (offsetX > __MINOFFSETX && offsetY < __MINOFFSETY){
			activity.onBackPressed();
			isDealEvent = true;
		}
		return isDealEvent;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float vX, float vY) {
		return false;
	}

}
