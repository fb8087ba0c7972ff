/*
 * Routes key presses in the search field. Enter and KEYCODE_UNKNOWN submit the search, and back
 * with the keyboard hidden toggles the history state through flag.
 */
package amodule.search.view;

import amodule.search.SearchAll;

import android.view.KeyEvent;
import android.view.View;

import com.garretix.pregnancy.R;

class SearchKeyListener implements View.OnKeyListener {
    final BarSearch search;

    SearchKeyListener(BarSearch search) {
        this.search = search;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                // Submits on any action of this key, unlike enter, which waits for ACTION_UP.
                search.submitSearch();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (!search.activity.isKeyboardShown) {
                    // flag alternates between back presses. A press with flag false calls
                    // setHistoryVisiable and sets flag; the next press clears it, re-enables
                    // scrolling and drops focus.
                    if (search.flag) {
                        search.flag = false;
                        ((SearchAll) search.activity).scrollLayout.canScroll = true;
                        // History is reset here only when the search word is blank.
                        if (search.searchWord.trim().length() == 0) {
                            // Passes true when R.id.M is not VISIBLE.
                            search.setHistoryVisiable((search.findViewById(R.id.M).getVisibility() != View.VISIBLE), true);
                        }
                        //让搜索框失去焦点
                        search.searchEdit.clearFocus();

                    } else {
                        search.setHistoryVisiable((search.findViewById(R.id.M).getVisibility() != View.VISIBLE), true);
                        search.flag = true;
                    }
                    return true;
                }
                // with the keyboard shown, back falls through to submitting the search
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    search.submitSearch();
                }
                return true;
        }
        // Other keys are not consumed.
        return handled;
    }
}
