/*
 * Click listener that, on every click, posts a ReloadRunnable with a new Handler so that initData
 * runs after 100 ms.
 */
package amodule.lesson;

import android.os.Handler;
import android.view.View;

class DelayedReloadListener implements View.OnClickListener {
    final AllLessons lessons;

    DelayedReloadListener(AllLessons lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onClick(View v) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new ReloadRunnable(this), 100);
    }
}
