/*
 * Per-row click handler that carries the row view and position, fixed at creation, into
 * VaccineAdapter.requestVaccineStatus.
 */
package amodule.vaccine.adapter;

import android.view.View;

/** 点击标记接种 */
class MarkClickListener implements View.OnClickListener {
    final VaccineAdapter adapter;
    private final View itemView;
    private final int position;

    MarkClickListener(VaccineAdapter adapter, View itemView, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.requestVaccineStatus(itemView, position);
    }
}
