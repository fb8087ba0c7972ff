/*
 * Handler that routes numbered messages to a HodgepodgeFragment: 0 hides the activity's loading
 * layout, 10 passes AppCommon.loginStateCount to refreshCount, 11 zeroes that count and empties
 * tipLayout, and 12 to 14 go to showMessage; other codes are ignored.
 */
package amodule.quan.view.fragment;

import acore.logic.AppCommon;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HodgepodgeHandler extends Handler {
   final HodgepodgeFragment fragment;

   HodgepodgeHandler(HodgepodgeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         this.fragment.activity.loadingLayout.setVisibility(View.GONE);
         break;
      case 10:
         this.fragment.refreshCount(AppCommon.loginStateCount, 0);
         break;
      case 11:
         AppCommon.loginStateCount = 0;
         this.fragment.tipLayout.removeAllViews();
         break;
      case 12:
      case 13:
      case 14:
         // These codes need a non-null msg.obj, since its toString() is called.
         this.fragment.showMessage(msg.what, msg.arg1, msg.obj.toString());
         break;
      default:
         break;
      }

   }
}
