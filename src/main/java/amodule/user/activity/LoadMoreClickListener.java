/*
 * Click handler for the load-more control: asks MyFavoriteNous for a page with the refresh flag
 * false.
 */
package amodule.user.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

   final MyFavoriteNous favoriteNous;

   LoadMoreClickListener(MyFavoriteNous mymoodnous) {
       favoriteNous = mymoodnous;
   }

   public void onClick(View view) {
       favoriteNous.requestPage(false);
   }
}
