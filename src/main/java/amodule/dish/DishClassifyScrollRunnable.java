/*
 * Runs 100 ms after a tab change: it scrolls the page back to the top, brings the selected tab
 * into view in the tab strip, shows the loading image and hides the content view.
 */
package amodule.dish;

import android.view.View;

import com.garretix.pregnancy.R;

class DishClassifyScrollRunnable implements Runnable {
    final DishClassifyHandlerCallback handler;

    DishClassifyScrollRunnable(DishClassifyHandlerCallback handlerCallback) {
        this.handler = handlerCallback;
    }

    @Override
    public void run() {
        handler.classify.scrollView.smoothScrollTo(0, 0);
        DishClassify.scorllToIndex(handler.classify.tabScrollView, handler.classify.selectedIndex);
        handler.classify.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        handler.classify.contentView.setVisibility(View.GONE);
    }
}
