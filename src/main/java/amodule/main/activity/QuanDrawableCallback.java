/*
 * Drawable callback that lets a drawable animate as MainQuan's action bar background: each
 * invalidation sets it as the background again, and scheduled frames are posted to and removed
 * from MainQuan's handler3.
 */
package amodule.main.activity;

import android.graphics.drawable.Drawable;

class QuanDrawableCallback implements Drawable.Callback {
    final MainQuan quan;

    QuanDrawableCallback(MainQuan quan) {
        this.quan = quan;
    }

    public void invalidateDrawable(Drawable who) {
        quan.getActionBar().setBackgroundDrawable(who);
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        quan.handler3.postAtTime(what, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        quan.handler3.removeCallbacks(what);
    }
}
