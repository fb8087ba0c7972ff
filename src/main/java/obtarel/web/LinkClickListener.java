/*
 * Click handler built for one intercepted URL; on click it opens that URL through
 * AppCommon.openUrl with the flag set to true, in the activity it was created with.
 */
package obtarel.web;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
   private final AllActivity activity;
   final ShowWebViewClient owner;
   private final String url;

   LinkClickListener(ShowWebViewClient owner, AllActivity activity, String url) {
      this.owner = owner;
      this.activity = activity;
      this.url = url;
   }

   public void onClick(View view) {
      AppCommon.openUrl(this.activity, this.url, true);
   }
}
