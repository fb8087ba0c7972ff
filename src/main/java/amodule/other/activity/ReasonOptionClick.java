/*
 * Handles a click in QuanReport's reason option group. The clicked child toggles between sJ and sI
 * while the others get sI. Selecting sets reasonIndex to index+1, and deselecting sets it to 0,
 * which means no reason. ReportSubmitClick reads reasons[reasonIndex-1], so clicking index 2
 * stores 3 and later sends reasons[2].
 */
package amodule.other.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

class ReasonOptionClick implements View.OnClickListener{
	final QuanReport report;
	private final int index;

	ReasonOptionClick(QuanReport report, int index) {
		this.report = report;
		this.index = index;
	}

	@Override
	public void onClick(View item) {
		for (int i = 0; i < report.reasonOptionGroup.getChildCount(); i++) {
			RelativeLayout child = (RelativeLayout) report.reasonOptionGroup.getChildAt(i);
			ImageView option = (ImageView) child.getChildAt(0);
			if (index == i) {
				// Selection is tracked separately in lastReasonIndex and hasReasonSelected.
				if (report.lastReasonIndex == index && report.hasReasonSelected) {
					option.setImageResource(R.drawable.sI);
					report.reasonIndex = 0;
					report.hasReasonSelected = false;
				} else {
					report.lastReasonIndex = index;
					option.setImageResource(R.drawable.sJ);
					report.reasonIndex = i + 1;
					report.hasReasonSelected = true;
				}
			} else {
				option.setImageResource(R.drawable.sI);
			}
		}
	}
}
