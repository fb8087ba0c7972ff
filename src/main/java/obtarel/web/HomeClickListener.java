/*
 * Click handler that sets MainTab's static selectedTab to 1 and then finishes the ShowWeb
 * activity.
 */
package obtarel.web;

import amodule.main.MainTab;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
   final ShowWeb web;

   HomeClickListener(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      MainTab.selectedTab = 1;
      this.web.finish();
   }
}
