/*
 * Binds only the ky icon of a row. A value of "1", "2" or "3" picks one of three drawables; for
 * example, "2" uses ids[1]. Any other value, or null, hides the icon. Returning true marks the
 * view as handled, and false leaves other views to SimpleAdapter's default binding.
 */
package amodule.ingre;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

/**
 * "type"为1、2、3时显示对应的能不能吃图标
 */
class CanEatViewBinder implements SimpleAdapter.ViewBinder {
    final IngreCanEatV2 canEat;

    CanEatViewBinder(IngreCanEatV2 canEat) {
        this.canEat = canEat;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view.getId() == R.id.ky) {
            int[] ids = {R.drawable.uB, R.drawable.sz, R.drawable.uz};
            if (data != null && data.toString().matches("[123]")) {
                ((ImageView) view).setImageResource(ids[Integer.parseInt(data.toString()) - 1]);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }
}
