/*
 * Opens IngreDetail for the tapped row of the healthy-eating list and passes the row's code,
 * except when that code is "0", in which case the tap does nothing.
 */
package amodule.health.view;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EatItemClickListener implements AdapterView.OnItemClickListener {
    final HealthEatFragment fragment;

    EatItemClickListener(HealthEatFragment healthEatFragment) {
        fragment = healthEatFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes dataList directly, so the list rows and dataList must stay in the same
        // order.
        if (!"0".equals(fragment.dataList.get(position).get("code"))) {
            Intent intent = new Intent(fragment.activity, IngreDetail.class);
            intent.putExtra("code",
                    fragment.dataList.get(position).get("code"));
            fragment.activity.startActivity(intent);
        }
    }
}
