/*
 * Click handler that calls the offline-dish view's loadData with false, whereas the
 * pull-to-refresh handler passes true.
 */
package amodule.user.view;

import android.view.View;

class OfflineDishReloadClickListener implements View.OnClickListener{
    final OfflineDish dish;

	OfflineDishReloadClickListener(OfflineDish dish){
		this.dish = dish;
	}
	
	@Override
	public void onClick(View v) {
		this.dish.loadData(false);
	}
}
