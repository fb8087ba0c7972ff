package obtarel.web;

import android.view.View;

class BackPressClickListener2 implements View.OnClickListener {
   final ShowWeb web;

   BackPressClickListener2(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      this.web.onBackPressed();
   }
}
