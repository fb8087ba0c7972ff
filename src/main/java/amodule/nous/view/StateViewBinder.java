/*
 * Customizes binding of category grid cells, where the name and state values reach the same
 * TextView.
 */
package amodule.nous.view;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class StateViewBinder implements SimpleAdapter.ViewBinder {
    final FragmentNous fragment;

    StateViewBinder(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (view.getId()) {
            case R.id.np:
                // Names fall through to default text binding; state values are consumed, and only
                // statecurrent marks the cell selected.
                if (!data.toString().startsWith("state"))
                    return false;
                if (data.toString().equals("statecurrent"))
                    ((TextView) view).setSelected(true);
                return true;
        }
        return false;
    }
}
