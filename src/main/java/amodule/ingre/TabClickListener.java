/*
 * Makes a tab tap select the pager page at a fixed position. The page change listener then reacts
 * to that page change.
 */
package amodule.ingre;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final IngreDetail ingreDetail;
    private final int position;

    TabClickListener(IngreDetail detail, int position) {
        ingreDetail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ingreDetail.viewPager.setCurrentItem(position);
    }
}
