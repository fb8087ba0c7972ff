/*
 * Click handler that forwards any tap on its view to the owning ShowWeb activity's back-press
 * handling.
 */
package obtarel.web;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
   final ShowWeb web;

   BackPressClickListener(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      this.web.onBackPressed();
   }
}
