/*
 * Handles each favorites page reply for MyFavoriteNous: on success it parses the items into the
 * shared dataList, clearing it first for a refresh, then switches between the list and an empty
 * view, updates paging and ends the pull-to-refresh.
 */
package amodule.user.activity;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class FavoriteLoadCallback extends InternetCallback {
    final MyFavoriteNous favoriteNous;
    private final boolean isLoadRefresh;

    FavoriteLoadCallback(MyFavoriteNous mymoodnous, Context context, boolean flag) {
        super(context);
        favoriteNous = mymoodnous;
        isLoadRefresh = flag;
    }

    public void loaded(int i, String s, Object obj) {
        int count = 0;
        // Codes of 50 or more count as success; anything lower shows a failure toast and adds
        // nothing.
        if (i >= 50) {
            if (isLoadRefresh) {
                favoriteNous.dataList.clear();
            }
            count = favoriteNous.appendItems(obj.toString(), favoriteNous.dataList);
            favoriteNous.adapter.notifyDataSetChanged();
        } else {
            toastFaildRes(i, true, obj);
        }
        // The empty view shows only when the list is empty and the code is above 1.
        if (favoriteNous.dataList.size() == 0 && i > 1) {
            favoriteNous.findViewById(R.id.wV).setVisibility(View.VISIBLE);
            favoriteNous.listView.setVisibility(View.GONE);
        } else {
            favoriteNous.findViewById(R.id.wV).setVisibility(View.GONE);
            favoriteNous.listView.setVisibility(View.VISIBLE);
        }
        // itemCount keeps the first nonzero page size; a reply that adds 0 items leaves it at 0.
        if (favoriteNous.itemCount == 0) {
            favoriteNous.itemCount = count;
        }
        favoriteNous.page = favoriteNous.loadManager.changeMoreBtn("妈妈圈", i, favoriteNous.itemCount, count, favoriteNous.page);
        favoriteNous.refreshLayout.refreshComplete();
    }
}
