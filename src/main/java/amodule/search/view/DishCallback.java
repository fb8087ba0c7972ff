/*
 * Handles a recipe-search response for SearchDish. It parses the JSON, hands the first element to
 * SearchDish.showIngredientOf and sets the adapter's search words, then turns each "caipu" entry
 * into a display row in dishList. Afterwards it switches between the ListView and the empty view
 * R.id.qv and updates paging through loadManager.
 */
package amodule.search.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class DishCallback
        extends InternetCallback {
    final SearchDish dish;

    DishCallback(SearchDish dish, Context context) {
        super(context);
        this.dish = dish;
    }

    public void loaded(int status, String text, Object data) {
        int size = 0;
        if (dish.pageNum == 1) {
            dish.dishList.clear();
        }
        ArrayList<Map<String, String>> list;
        if (status >= 50) {
            list = StringManager.getListMapByJson(data);
            int count = list.size();
            if (count > 0) {
                Map<String, String> first = list.get(0);
                SearchDish.showIngredientOf(dish, first);
                if ((first.containsKey("fenci")) && (!((String) first.get("fenci")).equals("null"))) {
                    list = StringManager.getListMapByJson(first.get("fenci"));
                    dish.adapter.setSearchWords(dish.listToArray(list));
                }
                // A "caipu" value of the string "null" counts as no recipes and gives size 0.
                if ((first.containsKey("caipu")) && (!((String) first.get("caipu")).equals("null"))) {
                    list = StringManager.getListMapByJson(first.get("caipu"));
                    int dishCount = list.size();
                    for (Map<String,String> map:list) {
                        String makeImgLabel;
                        String fineLabel;
                        // A flag equal to "2" becomes the label text and any other value becomes
                        // "hide"; for example, is_fine "2" gives "精" and "1" gives "hide".
                        if (((String) map.get("is_fine")).equals("2")) {
                            fineLabel = "精";
                        } else {
                            fineLabel = "hide";
                        }
                        map.put("is_fine", fineLabel);
                        if (((String) map.get("is_make_img")).equals("2")) {
                            makeImgLabel = "步骤图";
                        } else {
                            makeImgLabel = "hide";
                        }
                        map.put("is_make_img", makeImgLabel);
                        dish.dishList.add(map);
                    }
                    size = dishCount;
                    dish.adapter.notifyDataSetChanged();
                    // Page 1 replaces the list, so the view scrolls back to the first row.
                    if (dish.pageNum == 1) {
                        dish.listView.setSelection(0);
                    }
                } else {
                    size = 0;
                }
            }
        } else {
            toastFaildRes(status, true, data);
        }
        // totalCount is only set while it is still 0, so the first page with recipes fixes it.
        if (dish.totalCount == 0)
            dish.totalCount = size;
        // An empty list after a passing status hides the ListView and shows R.id.qv; otherwise the
        // list stays shown, including after a failure.
        if ((status >= 50) && (dish.dishList.size() == 0)) {
            dish.listView.setVisibility(View.GONE);
            dish.contentView.findViewById(R.id.qv).setVisibility(View.VISIBLE);
        } else {
            dish.listView.setVisibility(View.VISIBLE);
            dish.contentView.findViewById(R.id.qv).setVisibility(View.GONE);
        }
        // The value changeMoreBtn returns replaces pageNum for the next load.
        dish.pageNum = dish.loadManager.changeMoreBtn("搜索详", status, dish.totalCount, size, dish.pageNum);
    }
}
