package obtarel.web;

import android.view.View;

/**
 * Click handler that launches ShowWeb's share intent, and skips the launch when shareIntent has
 * not been created.
 */
class ShareStartClickListener implements View.OnClickListener {
   final ShowWeb web;

   ShareStartClickListener(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      if(this.web.shareIntent != null) {
         this.web.startActivity(this.web.shareIntent);
      }

   }
}
