/*
 * Click handler that asks its HodgepodgeFragment to load data again, calling loadData with false.
 */
package amodule.quan.view.fragment;

import android.view.View;

class HodgepodgeRefreshClick implements View.OnClickListener {
   final HodgepodgeFragment fragment;

   HodgepodgeRefreshClick(HodgepodgeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.loadData(false);
   }
}
