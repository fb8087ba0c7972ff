/*
 * Click handler that closes the owning ShowWeb activity by calling finish on it.
 */
package obtarel.web;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final ShowWeb web;

   FinishClickListener(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      this.web.finish();
   }
}
