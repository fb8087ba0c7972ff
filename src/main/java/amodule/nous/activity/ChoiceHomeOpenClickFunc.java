/*
 * Opens HomeNous for a tapped category. The item's sub_class goes into the index extra and the
 * activity's pinyin into the class extra.
 */
package amodule.nous.activity;

import acore.logic.SetDataView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类条目点击，打开对应的 HomeNous 页面
 */
class ChoiceHomeOpenClickFunc implements SetDataView.ClickFunc {
    final ChoiceHomeNous choiceHomeNous;
    private final ArrayList items;

    ChoiceHomeOpenClickFunc(ChoiceHomeNous nous, ArrayList list) {
        choiceHomeNous = nous;
        items = list;
    }

    @Override
    public void click(int position, View v) {
        Intent intent = new Intent(choiceHomeNous, HomeNous.class);
        // Items are cast to maps, and the position must be a valid index into the list.
        Map<String, String> data = (Map) items.get(position);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("index", data.get("sub_class"));
        bundle.putCharSequence("class", choiceHomeNous.pinyin);
        intent.putExtras(bundle);
        choiceHomeNous.startActivity(intent);
    }
}
