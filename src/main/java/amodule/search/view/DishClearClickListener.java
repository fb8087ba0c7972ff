/*
 * Reruns the recipe search when the bar has a word; otherwise it hides the loading layout and the
 * header's R.id.qw view, then focuses the search field.
 */
package amodule.search.view;

import android.view.View;

import com.garretix.pregnancy.R;

class DishClearClickListener
        implements View.OnClickListener {
    final SearchDish dish;

    DishClearClickListener(SearchDish dish) {
        this.dish = dish;
    }

    public void onClick(View view) {
        if (!dish.bar.getSearchWord().equals("")) {
            dish.doSearch();
        } else {
            dish.activity.loadingLayout.setVisibility(View.GONE);
            dish.headerView.findViewById(R.id.qw).setVisibility(View.GONE);
            dish.bar.searchEdit.requestFocus();
        }
    }
}
