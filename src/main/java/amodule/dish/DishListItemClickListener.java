/*
 * Opens DishDetail for the tapped grid cell and passes that item's "code".
 */
package amodule.dish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 详情页
 * */
class DishListItemClickListener implements AdapterView.OnItemClickListener {
    final DishRecommonedList list;

    DishListItemClickListener(DishRecommonedList notenightsnacks) {
        list = notenightsnacks;
    }

    /**
     * The position indexes dataList directly, so the adapter must show items in dataList order.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(list, DishDetail.class);
        intent.putExtra("code", list.dataList.get(i).get("code"));
        list.startActivity(intent);
    }
}
