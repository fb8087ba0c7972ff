/*
 * Styles first-level rows from their "select" value: "0" gives textColor on a transparent
 * background with R.id.kH and R.id.kI hidden, and any other value gives the selected text and
 * background colors and shows R.id.kH.
 */
package amodule.nous.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class ChoiceViewBinder implements SimpleAdapter.ViewBinder{
	final ChoiceHomeNous activity;
	
	ChoiceViewBinder(ChoiceHomeNous choiceHomeNous){
		activity = choiceHomeNous;
	}
	
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean isBind = false;
		switch (view.getId()) {
		case R.id.aW:
			final TextView title = (TextView) view
					.findViewById(R.id.aY);
			if (data.equals("0")) {
				title.setTextColor(Color
						.parseColor(activity.textColor));
				view.setBackgroundColor(Color.TRANSPARENT);
				view.findViewById(R.id.kH).setVisibility(
						View.GONE);
				view.findViewById(R.id.kI).setVisibility(
						View.GONE);
			} else {
				title.setTextColor(Color
						.parseColor(activity.selectedTextColor));
				view.setBackgroundColor(Color
						.parseColor(activity.selectedBgColor));
				view.findViewById(R.id.kH).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.kI).setVisibility(
						View.GONE);
			}
			isBind = true;
			break;
		}
		// Only R.id.aW is handled here; returning false for any other view leaves it to the
		// adapter's own binding.
		return isBind;
	}
}
