/*
 * Opens HealthSymptomInfo with the code and name of the tapped healthList row.
 */
package amodule.search.view;

import amodule.health.HealthSymptomInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HealthItemClickListener
        implements AdapterView.OnItemClickListener {
    final SearchHealth health;

    HealthItemClickListener(SearchHealth health) {
        this.health = health;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is a header, so position 1 maps to index 0 and position 4 reads index 3;
        // positions past the last entry are ignored.
        if (position < 1 || position > health.healthList.size()) {
            return;
        }
        Intent intent = new Intent(health.activity, HealthSymptomInfo.class);
        intent.putExtra("code", health.healthList.get(position - 1).get("code"));
        intent.putExtra("name",  health.healthList.get(position - 1).get("name"));
        health.activity.startActivity(intent);
    }
}
