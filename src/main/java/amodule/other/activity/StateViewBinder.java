/*
 * Renders the type label in each activity row: "1" shows the activity text on red and "2" shows
 * the topic text on green.
 */
package amodule.other.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/** 活动列表类型标签绑定器。保持与外部类的直接关联引用。 */
class StateViewBinder implements SimpleAdapter.ViewBinder {
    final ActivityList list;

    StateViewBinder(ActivityList list) {
        this.list = list;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean isHandled = false;
        switch (view.getId()) {
            case R.id.o:
                if ("1".equals(data)) {// 活动
                    ((TextView) view).setText("活动");
                    ((TextView) view).setBackgroundColor(Color.parseColor("#FF3333"));
                } else if ("2".equals(data)) {// 专题
                    ((TextView) view).setText("专题");
                    ((TextView) view).setBackgroundColor(Color.parseColor("#61CE6E"));
                }
                // Returns true for the type view whatever its value, so the adapter never binds
                // the raw code there, and other values leave the view untouched. All other views
                // return false and get the adapter's default binding.
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
