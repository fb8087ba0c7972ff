/*
 * Opens IngreDetail for the tapped ingredient, passing its name and code with page "0", which
 * IngreDetail opens on its first tab, the can-eat page.
 */
package amodule.ingre;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 打开食材详情的能不能吃页
 */
class CanEatItemClickListener implements AdapterView.OnItemClickListener {
    final IngreCanEatV2 canEat;

    CanEatItemClickListener(IngreCanEatV2 canEat) {
        this.canEat = canEat;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load-more footer sits after the rows and opens nothing.
        if (position >= canEat.listData.size()) {
            return;
        }
        // position is used directly as the listData index, which holds only while no header view
        // sits above the rows.
        Map<String, String> map = canEat.listData.get(position);
        Intent intent = new Intent(canEat, IngreDetail.class);
        intent.putExtra("name", map.get("name"));
        intent.putExtra("code", map.get("code"));
        intent.putExtra("page", "0");
        canEat.startActivity(intent);
    }
}
