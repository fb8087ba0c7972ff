/*
 * Handles a click in QuanReport's reason item group. The clicked child toggles between sJ and sI
 * while the others get sI. Selecting sets operation to index+4, so index 0 gives 4 and index 2
 * gives 6. Deselecting resets it to 0. Selection is tracked in lastItemIndex and hasItemSelected,
 * the same fields ItemOptionClick uses.
 */
package amodule.other.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

class ReasonItemClick implements View.OnClickListener{
	final QuanReport report;
	private final int index;

	ReasonItemClick(QuanReport report, int index) {
		this.report = report;
		this.index = index;
	}

	@Override
	public void onClick(View item) {
		for (int i = 0; i < report.reasonItemGroup.getChildCount(); i++) {
			RelativeLayout child = (RelativeLayout) report.reasonItemGroup.getChildAt(i);
			ImageView option = (ImageView) child.getChildAt(0);
			if (index == i) {
				// A repeated click on the selected entry deselects it.
				if (report.lastItemIndex == index && report.hasItemSelected) {
					option.setImageResource(R.drawable.sI);
					report.operation = 0;
					report.hasItemSelected = false;
				} else {
					report.lastItemIndex = index;
					report.hasItemSelected = true;
					option.setImageResource(R.drawable.sJ);
					report.operation = i + 4;
				}
			} else {
				option.setImageResource(R.drawable.sI);
			}
		}
	}
}
