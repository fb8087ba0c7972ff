/*
 * Load-more click handler that advances the fans view's page counter, then calls loadData with the
 * next page number set.
 */
package amodule.user.view;

import android.view.View;

class OtherHomepageFansMoreClickListener implements View.OnClickListener {
    final OtherHomepageFans fans;

	OtherHomepageFansMoreClickListener(OtherHomepageFans fans){
		this.fans = fans;
	}
	
	@Override
	public void onClick(View v) {
		this.fans.page += 1;
		this.fans.loadData();
	}
}
