/*
 * Handles a network reply for a DishRecommonedList and works directly on that activity's fields. A
 * status of 50 or more counts as success: the payload is parsed into maps and appended to
 * dataList, which is cleared first on a pull refresh. After that the callback ends the refresh,
 * updates the paging state and chooses between the empty view and the grid.
 */
package amodule.dish;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class DishListCallback extends InternetCallback {
    private final boolean pullRefresh;
    final DishRecommonedList list;

    DishListCallback(DishRecommonedList notenightsnacks,
            final Context context, boolean flag) {
        super(context);
        list = notenightsnacks;
        pullRefresh = flag;
    }

    public void loaded(int status, String s, Object obj) {
        // Number of items received in this reply. It stays 0 on failure, so paging sees an empty
        // page.
        int i = 0;
        ArrayList<Map<String, String>> listData;
        if (status >= 50) {
            listData = StringManager.getListMapByJson(obj);
            if (pullRefresh) {
                list.dataList.clear();
            }
            for (Map<String, String> map : listData) {
                list.dataList.add(map);
            }

            i = listData.size();
            list.adapter.notifyDataSetChanged();
        } else {
            toastFaildRes(status, true, obj);
        }
        if (pullRefresh) {
            list.refreshLayout.refreshComplete();
        }
        // Records the size of the first non-empty page, for example 20. changeMoreBtn gets that
        // size and this batch's size, and its return value becomes the next page index.
        if (list.lastPage == 0) {
            list.lastPage = i;
        }
        list.pageIndex = list.loadManager.changeMoreBtn("菜单详", status,
                list.lastPage, i, list.pageIndex);
        // The empty view appears only after a successful load that leaves no data. A failed load
        // shows the grid instead.
        if (status >= 50 && list.dataList.size() == 0) {
            list.findViewById(R.id.co).setVisibility(View.VISIBLE);
        } else {
            list.gridView.setVisibility(View.VISIBLE);
        }
    }
}
