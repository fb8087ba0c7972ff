/*
 * Binds app list rows: the kD view gets an AppLinkClick carrying the row value, and the kE view is
 * hidden when its value is "hide". Other views return false, so SimpleAdapter applies its default
 * binding to them.
 */
package amodule.other.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class AppViewBinder implements SimpleAdapter.ViewBinder{
	final RecommonedApp app;
	AppViewBinder(RecommonedApp app){
		this.app = app;
	}

	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		boolean result = false;
		switch (view.getId()) {
		case R.id.kD:
			view.setOnClickListener(new AppLinkClick(this,data));
			result = true;
			break;
		case R.id.kE:
			int visable;
			if (("hide").equals(data))
				visable = View.GONE;
			else
				visable = View.VISIBLE;
			view.setVisibility(visable);
			result = true;
			break;
		}
		return result;
	}
}
