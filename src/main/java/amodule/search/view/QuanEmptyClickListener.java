/*
 * Click listener for the empty-result view of a SearchQuan page; its click does nothing.
 */
package amodule.search.view;

import android.view.View;

class QuanEmptyClickListener implements View.OnClickListener {
    final SearchQuan quan;

    QuanEmptyClickListener(SearchQuan quan_) {
        quan = quan_;
    }

    @Override
    public void onClick(View view) {
		/*由于数据为空 因此该页面按钮不做任何点击事件*/
    }
}
