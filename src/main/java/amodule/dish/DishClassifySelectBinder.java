/*
 * SimpleAdapter binder that styles only tv_tab_select views from a string beginning with
 * "selected". "selected1" marks the view selected in the activity's selectedColor, and any other
 * such string leaves it unselected in grey #999999.
 */
package amodule.dish;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class DishClassifySelectBinder implements SimpleAdapter.ViewBinder {
    final DishClassify classify;

    DishClassifySelectBinder(DishClassify classify) {
        this.classify = classify;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (view.getId()) {
            case R.id.tv_tab_select:
                if (data != null) {
                    String selectTab = data.toString();
                    if (selectTab.startsWith("selected")) {
                        view.setSelected(selectTab.equals("selected1"));
                        ((TextView) view).setTextColor(Color.parseColor(selectTab.equals("selected1") ? classify.selectedColor : "#999999"));
                        return true;
                    }
                }
        }
        // Any other view, null data, or text that does not start with "selected" returns false, so
        // SimpleAdapter binds it the default way.
        return false;
    }
}
