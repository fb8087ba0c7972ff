/*
 * Click listener that does nothing; it stores its SearchCustomer but never reads it.
 */
package amodule.search.view;

import android.view.View;

class CustomerNoopClickListener
        implements View.OnClickListener {
    final SearchCustomer customer;

    CustomerNoopClickListener(SearchCustomer customer) {
        this.customer = customer;
    }

    public void onClick(View view) {
    }
}
