/*
 * Opens the detail screen for a tapped offline dish and passes its name and code as extras.
 */
package amodule.user.view;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OfflineDishItemClickListener implements AdapterView.OnItemClickListener{

    final OfflineDish dish;
	OfflineDishItemClickListener(OfflineDish dish){
		this.dish = dish;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The size check skips empty lists. position is used as the index into items with no
		// header offset.
		if(this.dish.items.size() > 0){
			Intent intent = new Intent(this.dish.activity,DishDetail.class);
			intent.putExtra("name", this.dish.items.get(position).get("name"));
			intent.putExtra("code",this.dish.items.get(position).get("code"));
			this.dish.activity.startActivity(intent);
		}
	}
}
