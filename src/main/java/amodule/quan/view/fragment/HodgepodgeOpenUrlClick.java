/*
 * Click handler that opens a URL captured at construction through AppCommon.openUrl, using the
 * owning fragment's activity.
 */
package amodule.quan.view.fragment;

import acore.logic.AppCommon;

import android.view.View;

class HodgepodgeOpenUrlClick implements View.OnClickListener {
   private final String url;
   final HodgepodgeFragment fragment;

   HodgepodgeOpenUrlClick(HodgepodgeFragment fragment, String url) {
      this.fragment = fragment;
      this.url = url;
   }

   @Override
   public void onClick(View v) {
      AppCommon.openUrl(this.fragment.activity, this.url, true);
   }
}
