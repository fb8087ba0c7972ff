/*
 * Clears the stored search keywords whenever an edit to the search box inserts no characters. The
 * reset blanks SearchAll.keyword, the bar's searchWord and the searchWord of every non-null entry
 * in subSearches, then hides R.id.N.
 */
package amodule.search.view;

import amodule.search.SearchAll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garretix.pregnancy.R;

import java.util.Iterator;

class ClearTextWatcher
        implements TextWatcher {
    final BarSearch search;

    ClearTextWatcher(BarSearch search) {
        this.search = search;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // count is the number of inserted characters, so any deletion triggers the reset, not only
        // emptying the whole field.
        if (count == 0) {
            Iterator<?> iterator = search.subSearches.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    ((SearchAll)search.activity).keyword = "";
                    search.searchWord = "";
                    search.findViewById(R.id.N).setVisibility(View.GONE);
                    break;
                }
                Object subSearch = iterator.next();
                if (subSearch != null) {
                    ((SubSearch)subSearch).searchWord = "";
                }
            }
        }
    }
}
