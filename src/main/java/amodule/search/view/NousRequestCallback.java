/*
 * Handles the reply to a knowledge search for a SearchNous page and merges one page of rows into
 * its nousList. SearchNous.doSearch creates one of these per request. loaded reads the page's
 * pageNum, totalCount, adapter and views, then writes back the list, the total and the page number
 * returned by loadManager.changeMoreBtn.
 */
package amodule.search.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 网络请求回掉操作
 */
class NousRequestCallback extends InternetCallback {
    /**
     * The page this callback fills; all list, counter and view state lives on it.
     */
    final SearchNous nous;

    NousRequestCallback(SearchNous nous_, Context context) {
        super(context);
        nous = nous_;
    }

    @Override
    public void loaded(int tag, String url, Object o){
        // Page 1 means a fresh result set, so earlier rows are dropped; later pages append.
        if (nous.pageNum == 1)
            nous.nousList.clear();
        int dataSize = 0;
        // Success needs a tag of at least 50 and a non-null body; anything else goes to
        // toastFaildRes with dataSize left at 0.
        if (tag >= 50 && o != null) {
            ArrayList<Map<String, String>> allList = StringManager.getListMapByJson(o);
            if(allList.size() > 0){
                Map<String, String> infoMap = allList.get(0);

                // Sections whose value is the text "null" are skipped rather than parsed.
                if(infoMap.containsKey("fenci") && !infoMap.get("fenci").equals("null")){
                    allList = StringManager.getListMapByJson(infoMap.get("fenci"));
                    nous.adapter.setSearchWords(nous.listToArray(allList));
                }

                if(infoMap.containsKey("zhishi") && !infoMap.get("zhishi").equals("null")){
                    allList = StringManager.getListMapByJson(infoMap.get("zhishi"));
                    dataSize = allList.size();
                    for (Map<String, String> map : allList) {
                        map.put("img", map.get("img").equals("") ? "" : (map.get("img")));
                        nous.nousList.add(map);
                    }
                }
                nous.adapter.notifyDataSetChanged();
            }
        } else {
            dataSize = 0;
            toastFaildRes(tag, true, o);
        }
        // totalCount is taken from the first reply that finds it still 0; e.g. 10 rows on page 1
        // sets it to 10, and later pages keep it.
        if (nous.totalCount == 0) {
            nous.totalCount = dataSize;
        }
        nous.hideProgresBar();
        // The empty view appears only after a successful request leaves the list empty; after a
        // failure the list stays visible.
        if (tag >= 50 && nous.nousList.size() == 0) {
            nous.contentView.findViewById(R.id.nous_empty).setVisibility(View.VISIBLE);
        } else {
            nous.contentView.findViewById(R.id.nous_empty).setVisibility(View.GONE);
            nous.contentView.findViewById(R.id.nous_list).setVisibility(View.VISIBLE);
        }
        // changeMoreBtn's return value becomes the page number the next doSearch increments.
        nous.pageNum = nous.loadManager.changeMoreBtn("菜单列表", tag, nous.totalCount, dataSize, nous.pageNum);
    }
}
