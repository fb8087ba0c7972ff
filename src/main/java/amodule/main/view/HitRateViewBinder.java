package amodule.main.view;

import acore.tools.Tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

/**
 * R.id.hJ is bound twice: "tip" sets its text (default binding), then "rateH" ("rate" + chance,
 * e.g. "rate0.35") sets its height to that share of the full bar height.
 */
class HitRateViewBinder implements SimpleAdapter.ViewBinder {
	final HomeHitRate owner;

	HitRateViewBinder(HomeHitRate _owner) {
		owner = _owner;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view.getId() == R.id.hJ && textRepresentation != null && textRepresentation.startsWith("rate")) {
			float chance = Float.parseFloat(textRepresentation.substring("rate".length()));
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = (int) (Tools.getDimen(owner.activity, R.dimen.home_hit_rate_bar_height) * chance);
			view.setLayoutParams(params);
			return true;
		}
		return false;
	}
}
