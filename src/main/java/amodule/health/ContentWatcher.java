/*
 * List item click handler for a HealthElement screen. It opens IngreDetail for the tapped
 * ingredient and passes its name and code, a fixed type and source label, and page "1" when the
 * entry's is_eat is "1".
 */
package amodule.health;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ContentWatcher implements AdapterView.OnItemClickListener{

    final HealthElement element;

    ContentWatcher(HealthElement element) {
        this.element = element;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去列表前2项的偏移
        if (position - 2 >= element.listAll.size()) {
            // Positions at or past 2 + listAll.size() map to no entry and do nothing.
            return;
        }
        Map<String,String> map = element.listAll.get(position - 2);
        Intent intent = new Intent(element, IngreDetail.class);
        intent.putExtra("type", "caipu");
        intent.putExtra("name", map.get("name"));
        intent.putExtra("code",  map.get("code"));
        if ("1".equals(map.get("is_eat"))) {
            intent.putExtra("page", "1");
        }
        intent.putExtra("form", "养生宜吃");
        element.startActivity(intent);
    }
}
