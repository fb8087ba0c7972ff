/*
 * Click listener that ignores every click; the SearchDish it stores is never read.
 */
package amodule.search.view;

import android.view.View;

class DishNoopClickListener
        implements View.OnClickListener {
    final SearchDish dish;

    DishNoopClickListener(SearchDish dish) {
        this.dish = dish;
    }

    public void onClick(View view) {
    }
}
