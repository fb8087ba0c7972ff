/*
 * Handles message 1, which is sent after a tab is picked. It redraws the tabs and the list for the
 * new selectedIndex, then after 100 ms hands off to DishClassifyScrollRunnable for scrolling and
 * the loading state.
 */
package amodule.dish;

import android.os.Handler;
import android.os.Message;

class DishClassifyHandlerCallback implements Handler.Callback {
    final DishClassify classify;

    DishClassifyHandlerCallback(DishClassify classify) {
        this.classify = classify;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                classify.refreshTabs(classify.selectedIndex);
                classify.tabContainer.removeAllViews();
                classify.refreshList(classify.items);
                new Handler().postDelayed(new DishClassifyScrollRunnable(this), 100);
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
