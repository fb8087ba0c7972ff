/*
 * Click listener with an empty body; installing it makes a view clickable while taps do nothing.
 */
package amodule.nous.activity;

import android.view.View;

/**
 * 空点击监听，不做任何处理
 */
class HomeNousEmptyClickListener implements View.OnClickListener {
    final HomeNous homeNous;

    HomeNousEmptyClickListener(HomeNous nous) {
        homeNous = nous;
    }

    @Override
    public void onClick(View v) {

    }
}
