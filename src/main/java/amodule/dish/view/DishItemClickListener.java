/*
 * Opens DishDetail for the tapped dish, subtracting two positions per grid header; with the
 * fragment's two headers, position 4 maps to dishes index 0.
 */
package amodule.dish.view;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DishItemClickListener implements AdapterView.OnItemClickListener{
	final DishBabyFragment f;

	DishItemClickListener(DishBabyFragment d){
		f = d;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(f.activity, DishDetail.class);
		intent.putExtra("code", f.dishes.get(position - f.gridView.getHeaderViewCount()*2).get("code"));
		f.activity.startActivity(intent);
	}
}
