/*
 * Parses the reply to a post search into the SearchQuan's quanList and normalises each row so the
 * adapter can bind it. It then updates the adapter's search words, the empty view, totalCount and
 * pageNum. Because the callback shares these fields with its page, it must run against the same
 * SearchQuan that sent the request.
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
 * 网络请求回掉实现类
 */
class QuanRequestCallback extends InternetCallback {
    /**
     * Page whose list, counters and views this callback reads and updates.
     */
    final SearchQuan quan;

    QuanRequestCallback(SearchQuan quan_, Context context) {
        super(context);
        quan = quan_;
    }

    /**
     * 请求完成后调用，tag小于50表示请求失败
     *
     * @param tag   TAG
     * @param url   URL
     * @param o     Object
     */
    @Override
    public void loaded(int tag, String url, Object o) {
        // A first page replaces earlier results; later pages append to them.
        if (quan.pageNum == 1)
            quan.quanList.clear();
        int dataSize = 0;
        // Success here depends only on the tag; the body is parsed without a separate null check.
        if (tag >= 50) {
            ArrayList<Map<String, String>> allList = StringManager.getListMapByJson(o);
            if(allList.size() > 0){
                Map<String, String> infoMap = allList.get(0);

                // The fenci list is turned into an array by listToArray and handed to the
                // adapter's setSearchWords.
                if(infoMap.containsKey("fenci")){
                    allList = StringManager.getListMapByJson(infoMap.get("fenci"));
                    quan.adapter.setSearchWords(quan.listToArray(allList));
                }

                if(infoMap.containsKey("quan")){
                    allList = StringManager.getListMapByJson(infoMap.get("quan"));
                    dataSize = allList.size();
                    for (Map<String, String> map : allList) {
                        // A title or content of "0" is shown as blank text.
                        map.put("title", "0".equals(map.get("title")) ? "" : map.get("title"));
                        map.put("content", "0".equals(map.get("content")) ? "" : map.get("content"));
                        // Rows with a missing or empty image get the marker "invisible" in place
                        // of a URL.
                        if (map.get("img") == null || map.get("img").equals(""))
                            map.put("img", "invisible");
                        // The nick name is copied from the first entry of the nested customer JSON
                        // so it can bind to quan_nick_name.
                        map.put("nick_name", StringManager.getListMapByJson(map.get("customer")).get(0).get("nick_name"));
                        quan.quanList.add(map);
                    }
                }
            }
            // Runs for every successful tag, even when no quan section arrived.
            quan.adapter.notifyDataSetChanged();
        } else {
            dataSize = 0;
            toastFaildRes(tag, true, o);
        }
        // totalCount is set only while it is still 0, so the first non-empty page fixes it.
        if (quan.totalCount == 0) {
            quan.totalCount = dataSize;
        }
        // An empty result hides the list and shows quan_empty; a failed request keeps the list
        // visible.
        if (tag >= 50 && quan.quanList.size() == 0) {
            quan.listView.setVisibility(View.GONE);
            quan.contentView.findViewById(R.id.quan_empty).setVisibility(View.VISIBLE);
        } else {
            quan.listView.setVisibility(View.VISIBLE);
            quan.contentView.findViewById(R.id.quan_empty).setVisibility(View.GONE);
        }
        // The returned value replaces pageNum, which the next doSearch increments.
        quan.pageNum = quan.loadManager.changeMoreBtn("搜索帖子", tag, quan.totalCount, dataSize, quan.pageNum);
    }
}
