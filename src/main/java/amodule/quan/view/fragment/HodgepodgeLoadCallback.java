/*
 * Network callback for one page load of a HodgepodgeFragment list. A state of 50 or more counts as
 * success: the page is parsed into the fragment's listData, the adapter is notified and message 0
 * goes to the fragment's handler; otherwise a failure toast is shown. Either way the footer is
 * shown, currentPage is updated from changeMoreBtn and the pull-to-refresh is ended.
 */
package amodule.quan.view.fragment;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class HodgepodgeLoadCallback extends InternetCallback {
   private final boolean clearOnLoad;
   final HodgepodgeFragment fragment;

   HodgepodgeLoadCallback(HodgepodgeFragment fragment, Context context, boolean clearOnLoad) {
      super(context);
      this.fragment = fragment;
      this.clearOnLoad = clearOnLoad;
   }

   @Override
   public void loaded(int state, String url, Object obj) {
      int dataSize = 0;
      if(state >= 50) {
         // Clearing only here, after a successful response, keeps the old rows on screen when a
         // replacing load fails.
         if(this.clearOnLoad) {
            this.fragment.listData.clear();
            if(this.fragment.needShowTip) {
               this.fragment.showMessage(5, 0, "");
               this.fragment.needShowTip = false;
            }
         }

         if(this.fragment.currentPage == 1 && this.fragment.circleName.equals(this.fragment.circleInfo.get("name"))) {
            StringManager.getListMapByJson(obj);
         }

         dataSize = this.fragment.parseList(obj.toString(), this.fragment.listData);
         this.fragment.adapter.notifyDataSetChanged();
         this.fragment.handler.sendEmptyMessage(0);
         if(this.fragment.currentPage >= 3) {
            this.fragment.emptyRecipeLayout.setVisibility(View.VISIBLE);
            this.fragment.recipeFooter.clearAnimation();
         } else {
            this.fragment.emptyRecipeLayout.setVisibility(View.GONE);
            this.fragment.recipeFooter.clearAnimation();
         }
      } else {
         this.toastFaildRes(state, true, obj);
         this.fragment.recipeFooter.clearAnimation();
      }

      this.fragment.footerLayout.setVisibility(View.VISIBLE);
      // pageSize is learned from the first load that sets it; a failed load leaves dataSize at 0,
      // so pageSize stays 0 and the next load tries again.
      if(this.fragment.pageSize == 0) {
         this.fragment.pageSize = dataSize;
      }

      this.fragment.currentPage = this.fragment.loadManager.changeMoreBtn("妈妈圈", state, this.fragment.pageSize, dataSize, this.fragment.currentPage);
      this.fragment.refreshLayout.refreshComplete();
   }
}
