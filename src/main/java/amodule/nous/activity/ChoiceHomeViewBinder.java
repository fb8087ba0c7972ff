/*
 * Custom binder for the navigation SimpleAdapter of ChoiceHomeNous. For the bd text view, a value
 * starting with selected sets the selected state and text colour. Every other view and value is
 * left to the adapter's default binding.
 */
package amodule.nous.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 导航选中状态绑定器
 */
class ChoiceHomeViewBinder implements SimpleAdapter.ViewBinder {
    final ChoiceHomeNous choiceHomeNous;

    ChoiceHomeViewBinder(ChoiceHomeNous nous) {
        choiceHomeNous = nous;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean isHandled = false;
        // 根据view id 设置数据
        int id = view.getId();
        switch (id) {
            case R.id.bd:
                // Leaving isHandled false in these cases lets SimpleAdapter bind the value itself.
                if (data == null) break;
                String dataStr = data.toString();
                if (!dataStr.startsWith("selected")) break;
                // "selected1" 为选中状态，其余为未选中
                view.setSelected(dataStr.equals("selected1"));
                ((TextView) view).setTextColor(Color.parseColor(dataStr.equals("selected1") ? choiceHomeNous.selectedTextColor : "#999999"));
                // Returning true marks the view as bound; for example, selected0 gives the
                // unselected state and the #999999 colour.
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
