/*
 * Click handler for rows backed by urlList: it casts the entry at the clicked position to a Map,
 * reads its "url" and opens it through AppCommon.openUrl with the classify activity as context.
 */
package amodule.dish;

import acore.logic.AppCommon;
import acore.logic.SetDataView;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class DishClassifyUrlClick  implements SetDataView.ClickFunc {
    final DishClassify classify;
    private final ArrayList urlList;

    DishClassifyUrlClick(DishClassify classify, ArrayList urlList) {
        this.classify = classify;
        this.urlList = urlList;
    }

    @Override
    public void click(int position, View view) {
        AppCommon.openUrl(classify, (String) ((Map)urlList.get(position)).get("url"), false);
    }
}
