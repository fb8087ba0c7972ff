/*
 * Base activity that can let a swipe gesture go back. onCreate builds one GestureDetector around a
 * BackGestureListener. dispatchTouchEvent routes touches through it only after
 * setNeedBackGesture(true) has been called, since the switch starts false.
 */
package amodule.quan.activity;

import amodule.quan.tool.BackGestureListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动返回，父类
 */
public class BaseActivity extends Activity {


    GestureDetector gestureDetector;
    private boolean needBackGesture = false;//能否滑动返回，总开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }


    private void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getApplicationContext(),
                    new BackGestureListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event handled, super.dispatchTouchEvent is skipped, so
        // child views never see that event.
        if (needBackGesture) {
            boolean gestureChecked = gestureDetector.onTouchEvent(ev);//手势已处理时返回true
            return gestureChecked || super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setNeedBackGesture(boolean needBackGesture) {
        this.needBackGesture = needBackGesture;
    }

    /**
     * Takes a View so it fits the click-handler shape; it just runs the normal back handling.
     */
    public void doBack(View view) {
        onBackPressed();
    }
}
