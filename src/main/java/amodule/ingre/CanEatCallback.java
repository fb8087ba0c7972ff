/*
 * Handles each page of the can-eat list. A response whose first item has a "category" key is
 * treated as the first load: that item goes to bindCategories, and its "list" field becomes the
 * rows. Rows are appended to listData, and changeMoreBtn returns the next page number.
 */
package amodule.ingre;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 能不能吃(另一版本)的列表回调。第一次的数据为[{category, list}]，之后为食材列表
 */
class CanEatCallback extends InternetCallback {
    final IngreCanEatV2 canEat;

    CanEatCallback(IngreCanEatV2 canEat, Context context) {
        super(context);
        this.canEat = canEat;
    }

    @Override
    public void loaded(int flag, String url, Object o) {
        // Stays 0 on failure, so changeMoreBtn sees an empty page.
        int loadCount = 0;
        if (flag >= 50) {
            ArrayList<Map<String, String>> items = StringManager.getListMapByJson(o);
            if (items.size() > 0 && items.get(0).containsKey("category")) {
                Map<String, String> loader = items.get(0);
                canEat.bindCategories(loader);
                items = StringManager.getListMapByJson(loader.get("list"));
            }
            canEat.listData.addAll(items);
            canEat.listAdapter.notifyDataSetChanged();
            loadCount = items.size();
        } else {
            toastFaildRes(flag, true, o);
        }
        // The first page's size is the page size for the more button.
        if (canEat.count == 0) {
            // A first page of 20 rows sets count to 20; a failed first load leaves it 0, so the
            // next success sets it instead.
            canEat.count = loadCount;
        }
        canEat.page = canEat.loadManager.changeMoreBtn("菜单详", flag, canEat.count, loadCount, canEat.page);
    }
}
