/*
 * Opens FriendHome for the tapped user, passing that row's "code" as the userCode extra.
 */
package amodule.search.view;

import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CustomerItemClickListener
        implements AdapterView.OnItemClickListener {
    final SearchCustomer customer;

    CustomerItemClickListener(SearchCustomer customer) {
        this.customer = customer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Position 0 is a header, so position 1 maps to userList index 0 and position 3 reads
        // index 2; positions past the last user are ignored.
        if (position < 1 || position > customer.userList.size()) {
            return;
        }
        Intent intent = new Intent(customer.activity, FriendHome.class);
        intent.putExtra("userCode", customer.userList.get(position - 1).get("code"));
        customer.activity.startActivity(intent);
    }
}
