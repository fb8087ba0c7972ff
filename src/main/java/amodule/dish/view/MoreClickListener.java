/*
 * Loads the fragment's next page of dishes whenever the load-more control is clicked.
 */
package amodule.dish.view;

import android.view.View;

class MoreClickListener implements View.OnClickListener{
	final DishBabyFragment f;

	MoreClickListener(DishBabyFragment d){
		f = d;
	}

	@Override
	public void onClick(View v) {
		f.loadDishes(false);
	}
}
