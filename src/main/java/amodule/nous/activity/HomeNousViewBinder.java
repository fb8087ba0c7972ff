/*
 * Binder for the HomeNous navigation adapter. On the bd text view, selected1 means selected with
 * the activity's selectedTextColor. Other values starting with selected mean unselected with
 * #999999. Anything else falls back to default binding.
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
class HomeNousViewBinder implements SimpleAdapter.ViewBinder {
    final HomeNous homeNous;

    HomeNousViewBinder(HomeNous nous) {
        homeNous = nous;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean isHandled = false;
        int id = view.getId();
        switch (id) {
            case R.id.bd:
                if (data == null) break;
                String dataStr = data.toString();
                if (!dataStr.startsWith("selected")) break;
                view.setSelected(dataStr.equals("selected1"));
                ((TextView) view).setTextColor(Color.parseColor(dataStr.equals("selected1") ? homeNous.selectedTextColor : "#999999"));
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
