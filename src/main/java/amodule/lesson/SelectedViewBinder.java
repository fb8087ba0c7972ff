/*
 * Binds the select column of each day list row. For the item_select view, it marks the day and
 * title views as selected when the value is "true" and returns true. Other views return false and
 * keep their default binding.
 */
package amodule.lesson;

import android.view.View;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class SelectedViewBinder implements SimpleAdapter.ViewBinder {
    final AllLessons lessons;

    SelectedViewBinder(AllLessons lessons) {
        this.lessons = lessons;
    }

    @Override
    public boolean setViewValue(View view, Object data, String s) {
        switch (view.getId()) {
            case R.id.item_select:
                // findViewById on a view searches only that view and its children, so both text
                // views must sit inside item_select.
                view.findViewById(R.id.item_daystr).setSelected(data.toString().equals("true"));
                view.findViewById(R.id.item_title).setSelected(data.toString().equals("true"));
                return true;
        }
        return false;
    }
}
