/*
 * Reruns the customer search when the bar holds a word; with an empty word it hides the loading
 * layout and puts focus back in the search field.
 */
package amodule.search.view;

import android.view.View;

class CustomerClearClickListener
        implements View.OnClickListener {
    final SearchCustomer customer;

    CustomerClearClickListener(SearchCustomer customer) {
        this.customer = customer;
    }

    public void onClick(View view) {
        if (!customer.bar.getSearchWord().equals("")) {
            customer.doSearch();
        } else {
            customer.activity.loadingLayout.setVisibility(View.GONE);
            customer.bar.searchEdit.requestFocus();
        }
    }
}
