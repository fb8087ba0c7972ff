package obtarel.web;

import android.view.View;

/**
 * Click handler that asks ShowWeb to fetch its data again through loadData.
 */
class ReloadDataClickListener implements View.OnClickListener {
    final ShowWeb web;

    ReloadDataClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.loadData();
    }

}
