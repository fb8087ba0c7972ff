/*
 * Acts on a tap from the loading view of a post search. It runs the search again when the bar
 * holds a word; otherwise it focuses the search box and hides the loading layout.
 */
package amodule.search.view;

import android.view.View;

class QuanRefreshClickListener implements android.view.View.OnClickListener {
    final SearchQuan quan;

    QuanRefreshClickListener(SearchQuan quan_) {
        quan = quan_;
    }

    @Override
    public void onClick(View view){
        if (!quan.bar.getSearchWord().equals(""))
            quan.doSearch();
        else {
            quan.bar.searchEdit.requestFocus();
            quan.activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
