/*
 * Fills the dish detail screen from a JSON response. The first record is parsed into dishInfo, and
 * its fields go into the title, the counters, the image, the author, the description, the
 * ingredients, the steps and the notes. It then flags the data as ready and sends message 2, so
 * the handler can reveal the page once the image has also arrived.
 */
package amodule.dish;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 菜谱详情加载回调
 */
class DishDetailCallback extends InternetCallback {
    final DishDetail detail;

    DishDetailCallback(DishDetail detail, Context context) {
        super(context);
        this.detail = detail;
    }

    @Override
    public void loaded(int i, String s, Object o) {
        if (i >= 50 && o != null) {
            // Keeps the raw response in burdenId, the same field that BuyBurdenRunnable fills and
            // that the handler checks for cached recipe JSON.
            detail.burdenId = o.toString();
            ArrayList<Map<String, String>> listData = StringManager.getListMapByJson(o);
            // A successful but empty list ends loading through loadOver and returns before any
            // view is touched.
            if (listData.isEmpty()) {
                detail.loadManager.loadOver("菜谱详情", i, 1);
                return;
            }
            detail.dishInfo = listData.get(0);
            detail.titleText.setText(detail.dishInfo.get("name"));
            detail.nameText.setText((detail.dishInfo.get("all_click")) + "浏览");
            detail.subTitleText.setText((detail.dishInfo.get("favorites")) + "收藏");
            detail.loadImage(detail.dishInfo.get("img"));
            detail.showNickName(detail.dishInfo.get("customer"));
            detail.showDescription(detail.dishInfo.get("info"));
            detail.showContentLines(detail.dishInfo.get("health_str"));
            detail.showBurden(detail.dishInfo.get("burden"));
            detail.showSteps(detail.dishInfo.get("makes"));
            detail.showSummary(detail.dishInfo.get("remark"));
            // Only the string "2" means favorite. A missing key or any other value, such as "1",
            // leaves the favorite state off.
            detail.isFavorite = detail.dishInfo.get("is_fav") != null && detail.dishInfo.get("is_fav").equals("2");
            detail.setFavoriteState(detail.isFavorite);
            detail.dataReady = true;
            detail.messageHandler.sendEmptyMessage(2);
        } else {
            detail.loadManager.loadOver("菜谱详情", i, 1);
        }
    }
}
