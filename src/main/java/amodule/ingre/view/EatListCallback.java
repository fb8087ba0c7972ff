/*
 * Handles one page of the food list. Successful rows are appended to the fragment's list, after
 * clearing it first on a pull-down refresh. The load-more control and current page are then
 * updated from the result.
 */
package amodule.ingre.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class EatListCallback extends InternetCallback {
    final IngreEatFragment fragment;
    private final boolean isRefresh;

    EatListCallback(IngreEatFragment fragment, Context context, boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        int listSize = 0;
        // A flag below 50 takes the failure branch, and listSize stays 0 for the paging logic
        // below.
        if (flag >= 50) {
            ArrayList<Map<String, String>> dataList = StringManager.getListMapByJson(object);
            // A pull-down refresh replaces the rows with page 1.
            if (isRefresh) {
                fragment.dataList.clear();
            }
            if (dataList.size() > 0) {
                fragment.dataList.addAll(dataList);
            }
            listSize = dataList.size();
            fragment.adapter.notifyDataSetChanged();
            fragment.activity.loadingLayout.setVisibility(View.GONE);
        } else {
            toastFaildRes(flag, true, object);
        }

        // The pull-down header is closed on success and on failure alike.
        if (isRefresh) {
            fragment.refreshLayout.refreshComplete();
        }
        // The page size is learned from the first response with rows. While it is still 0, an
        // empty or failed response leaves it at 0 and the next response sets it again.
        if (fragment.pagerSize == 0) {
            fragment.pagerSize = listSize;
        }
        if (fragment.dataList.size() > 0) {
            fragment.listView.setVisibility(View.VISIBLE);
        }
        // changeMoreBtn returns the page number to keep, and that value replaces currentPage.
        fragment.currentPage = fragment.activity.loadManager.changeMoreBtn("菜单详", flag, fragment.pagerSize, listSize, fragment.currentPage);
    }

}
