/*
 * Opens the detail screen for the tapped row of the fragment's list, passing that row's code and
 * name.
 */
package amodule.ingre.view;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EatItemClickListener implements AdapterView.OnItemClickListener {
    final IngreEatFragment fragment;

    EatItemClickListener(IngreEatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(fragment.activity, IngreDetail.class);
        in.putExtra("code", fragment.dataList.get(position).get("code"));
        in.putExtra("name", fragment.dataList.get(position).get("name"));
        // The "page" extra of "1" is added only when the row's "is_eat" is exactly "1"; a null or
        // any other value leaves it out.
        if ("1".equals(fragment.dataList.get(position).get("is_eat")))
            in.putExtra("page", "1");
        fragment.startActivity(in);
    }
}
