/*
 * Handles a user-search response for SearchCustomer by parsing the JSON, passing its search words
 * to the adapter and adding each user to userList. It then switches the empty view and feeds the
 * counts to loadManager for paging. Page 1 replaces the list and later pages append to it.
 */
package amodule.search.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class CustomerCallback
        extends InternetCallback {
    final SearchCustomer customer;

    CustomerCallback(SearchCustomer customer, Context context) {
        super(context);
        this.customer = customer;
    }

    public void loaded(int status, String text, Object data) {
        int size = 0;
        if (customer.pageNum == 1) {
            customer.userList.clear();
        }
        ArrayList<Map<String,String>> list;
        // A null data object with a passing status also takes the else branch and shows the
        // failure toast.
        if ((status >= 50) && (data != null)) {
            list = StringManager.getListMapByJson(data);
            int count = list.size();
            if (count > 0) {
                // Only the first element is read; its "fenci" and "customer" fields each hold a
                // nested JSON array.
                Map<String,String> first = list.get(0);
                if (first.containsKey("fenci")) {
                    list = StringManager.getListMapByJson(first.get("fenci"));
                    customer.adapter.setSearchWords(customer.listToArray(list));
                }
                count = 0;
                if ((first.containsKey("customer")) && (!((String) first.get("customer")).equals("null"))) {
                    list = StringManager.getListMapByJson(first.get("customer"));
                    count = list.size();
                    for (Map<String,String> map : list) {
                        // Prefixes the raw value, so "1" becomes "followed1".
                        map.put("followed", "followed" + (String)map.get("followed"));
                        String info = (String) map.get("info");
                        String shownInfo;
                        // An empty info string is replaced by "hide", so no user row is stored
                        // with empty info.
                        if (info.length() > 0)
                            shownInfo = (String) map.get("info");
                        else
                            shownInfo = "hide";
                        map.put("info", shownInfo);
                        customer.userList.add(map);
                    }
                }
                // size is the number of users parsed from the customer section, 0 when it is
                // absent.
                customer.adapter.notifyDataSetChanged();
                customer.hideProgresBar();
                size = count;
            }
        } else {
            toastFaildRes(status, true, data);
        }
        // totalCount is only set while it is still 0, so the first response with users fixes it;
        // for example, 20 users on page 1 gives 20.
        if (customer.totalCount == 0)
            customer.totalCount = size;
        // A passing status with no users shows R.id.pT; a failure or any users hides it and shows
        // R.id.pS instead.
        if ((status >= 50) && (customer.userList.size() == 0)) {
            customer.contentView.findViewById(R.id.pT).setVisibility(View.VISIBLE);
        } else {
            customer.contentView.findViewById(R.id.pT).setVisibility(View.GONE);
            customer.contentView.findViewById(R.id.pS).setVisibility(View.VISIBLE);
        }
        // The value changeMoreBtn returns replaces pageNum for the next load.
        customer.pageNum = customer.loadManager.changeMoreBtn("用户列表", status, customer.totalCount, size, customer.pageNum);
    }
}
