/*
 * Home key callback for AllActivity: a short press reports the activity to
 * XHClick.HomeKeyListener, and a long press is ignored.
 */
package acore.override.activity;

import acore.logic.XHClick;

import amodule.other.listener.HomeKeyListener;

/**
 *  Home键监听
 */
class HomePressListener implements HomeKeyListener.OnHomePressedListener {
    final AllActivity activity;
    HomePressListener(AllActivity allActivity) {
        
        activity = allActivity;
    }


    @Override
    public void onHomePressed() {
        XHClick.HomeKeyListener(activity);
    }

    @Override
    public void onHomeLongPressed() {
    }
}
