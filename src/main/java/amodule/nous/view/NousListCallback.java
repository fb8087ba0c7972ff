/*
 * Handles the response for one page and writes the result back into the fragment's list, page
 * count, empty view and refresh header. Flags of 50 or more take the success path; lower flags go
 * to toastFaildRes.
 */
package amodule.nous.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class NousListCallback extends InternetCallback {
    final FragmentNous fragment;
    private final boolean isRefresh;

    NousListCallback(FragmentNous fragment, Context context, boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        int maxPageNum = 0;
        if (flag >= 50) {
            if (this.isRefresh)
                fragment.mDataList.clear();
            // A first-page body shorter than 100 characters counts as empty: the empty view is
            // shown and the method returns early, skipping the LoadManager update.
            if (fragment.page == 1 && msg.toString().length() < 100) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.mAct.loadingLayout.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
                fragment.mPtrFrame.refreshComplete();
                return;
            } else if (StringManager.getListMapByJson(msg).size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else if (fragment.page == 1) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            ArrayList<Map<String, String>> list = StringManager.getListMapByJson(msg);
            if (list.size() > 0) {
                fragment.mDataList.addAll(list);
            }
            // Rows in this page; it stays zero on failure.
            maxPageNum = list.size();
            fragment.mAct.loadingLayout.setVisibility(View.GONE);
            fragment.lv.setVisibility(View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
        } else
            toastFaildRes(flag, true, msg);
        if (fragment.totalNum == 0)
            fragment.totalNum = maxPageNum;
        // LoadManager receives the flag, the first-page size and this page's size, and its return
        // value replaces page.
        fragment.page = fragment.loadManager.changeMoreBtn("养生知识", flag, fragment.totalNum, maxPageNum, fragment.page);
        fragment.lv.setVisibility(View.VISIBLE);
        fragment.mPtrFrame.refreshComplete();
    }
}
