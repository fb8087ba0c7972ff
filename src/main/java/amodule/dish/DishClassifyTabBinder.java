/*
 * SimpleAdapter binder that styles each tab_item_view from its bound value and returns true, so
 * the default binding is skipped. Other view ids return false and are bound normally.
 */
package amodule.dish;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class DishClassifyTabBinder implements SimpleAdapter.ViewBinder {
    final DishClassify classify;

    DishClassifyTabBinder(DishClassify classify) {
        this.classify = classify;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (view.getId()) {
            case R.id.tab_item_view:
                TextView tv = (TextView) view.findViewById(R.id.tv_tab_item);
                // "0" gives the normal text color, a transparent background and no dividers. Any
                // other value, such as "1", gives the selected text and background colors with
                // only the top divider shown.
                if (data.equals("0")) {
                    tv.setTextColor(Color.parseColor(classify.normalColor));
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.findViewById(R.id.top_divider).setVisibility(View.GONE);
                    view.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
                } else {
                    tv.setTextColor(Color.parseColor(classify.selectedColor));
                    view.setBackgroundColor(Color.parseColor(classify.selectedBackgroundColor));
                    view.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
                }
                return true;
        }

        return false;
    }
}
