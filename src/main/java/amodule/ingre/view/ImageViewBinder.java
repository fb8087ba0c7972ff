/*
 * Binds the four taboo columns of a food row as icons instead of text. Any other view is left to
 * the adapter's default binding.
 */
package amodule.ingre.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class ImageViewBinder implements SimpleAdapter.ViewBinder {
    final IngreEatFragment fragment;

    ImageViewBinder(IngreEatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean canHandle = true;
        // The order of this array maps the data codes to drawables, so changing the order changes
        // which icon each code shows.
        int[] ids = {R.drawable.uB, R.drawable.sz, R.drawable.uz};
        switch (view.getId()) {
            case R.id.av:
            case R.id.aw:
            case R.id.ax:
            case R.id.ay:
                // Codes 1, 2 and 3 select the first, second and third drawable and 4 hides the
                // icon; a null value leaves the image unchanged.
                if (data != null && "4".equals(data.toString())) {
                    view.setVisibility(View.GONE);
                } else if (data != null) {
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(ids[Integer.parseInt(data.toString()) - 1]);
                }
                break;
            // Returning false makes SimpleAdapter bind the other views (image, name, info) in its
            // usual way.
            default:
                canHandle = false;
                break;
        }
        return canHandle;
    }
}
