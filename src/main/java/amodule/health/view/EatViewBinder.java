/*
 * Sets the visibility of the section titles and the divider in each eating-list row from flag
 * values in the row map. Every other view is left to the adapter's default binding.
 */
package amodule.health.view;

import android.view.View;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class EatViewBinder implements SimpleAdapter.ViewBinder {
    final HealthEatFragment fragment;

    EatViewBinder(HealthEatFragment healthEatFragment) {
        fragment = healthEatFragment;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning true tells the adapter this view is fully handled and must not be bound as
        // text; false lets the default binding run.
        boolean bReturn = false;
        switch (view.getId()) {
            case R.id.good_title:
                bReturn = true;
                // Titles are shown only for the exact value "show"; null or any other value, such
                // as an empty string, hides them.
                if (data != null && (data + "").equals("show")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.bad_title:
                bReturn = true;
                if (data != null && (data + "").equals("show")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.eat_line:
                bReturn = true;
                // The divider has the opposite default: it is hidden only for "hide" and stays
                // visible for null or any other value.
                if (data != null && (data + "").equals("hide")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return bReturn;
    }
}
