/*
 * Caps the width of the R.id.qn, R.id.pU and R.id.qu text views at the screen width minus 228 dp
 * before SimpleAdapter binds them.
 */
package amodule.search.view;

import acore.tools.ToolsDevice;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class DishViewBinder
        implements SimpleAdapter.ViewBinder {
    final SearchDish dish;

    DishViewBinder(SearchDish dish) {
        this.dish = dish;
    }

    public boolean setViewValue(View view, Object data, String text) {
        if ((view != null) && (data != null))
            switch (view.getId()) {
                case R.id.qn:
                case R.id.pU:
                case R.id.qu:
                    // For example, a screen 1080 px wide at density 3 gives 1080 − 684 = 396 px.
                    int maxLenth = ToolsDevice.getWindowPx(dish.activity).widthPixels - ToolsDevice.dp2px(dish.activity, 228.0F);
                    ((TextView) view).setMaxWidth(maxLenth);
                    break;
            }
        // Returning false lets SimpleAdapter bind the value itself as usual.
        return false;
    }
}
