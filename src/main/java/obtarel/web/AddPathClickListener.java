/*
 * Switches the ShowWeb page to the target code while recording the current nous code in its path
 * list, then reloads the page.
 */
package obtarel.web;

import android.view.View;

class AddPathClickListener implements View.OnClickListener {
    final ShowWeb web;

    AddPathClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        // Both values use the same "?code=" query form, so an entry saved in pathList can later be
        // used as a pathUrl.
        web.pathUrl = "?code=" + web.targetCode;
        String str = "?code=" + web.nousCode;
        web.pathList.add(str);
        web.loadPage();
    }

}
