package obtarel.web;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
   final ShowWeb web;

   FinishClickListener2(ShowWeb web) {
      this.web = web;
   }

   public void onClick(View view) {
      this.web.finish();
   }
}
