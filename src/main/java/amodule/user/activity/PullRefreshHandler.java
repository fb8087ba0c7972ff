/*
 * Links the pull-to-refresh layout to MyFavoriteNous: a pull calls requestPage(true), and pulling
 * is allowed only when the library's default check finds the content scrolled to its top.
 */
package amodule.user.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler{

   final MyFavoriteNous favoriteNous;

   PullRefreshHandler(MyFavoriteNous mymoodnous) {
       favoriteNous = mymoodnous;
   }

   public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
       favoriteNous.requestPage(true);
   }

   public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
       return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
   }
}
