/*
 * Custom binder for a SimpleAdapter on a HealthElement screen. It greys the text from a slash
 * onward and shows or hides rows when the bound value is the marker "hide". Returning true tells
 * SimpleAdapter the view is already bound, and false lets its default binding run.
 */
package amodule.health;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class ContentFocusListener implements SimpleAdapter.ViewBinder{

    final HealthElement element;

    ContentFocusListener(HealthElement element) {
        this.element = element;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean hasViewBinder = false;
        // A null view or null data skips all handling and returns false, so SimpleAdapter binds
        // the value itself.
        if(view != null && data  != null){
            switch (view.getId()){
                case R.id.cG:
                    // "/"及之后的文字显示为灰色
                    String valueStr = data.toString();
                    SpannableStringBuilder builder = new SpannableStringBuilder(valueStr);
                    // "/"的位置
                    int index = valueStr.indexOf("/");
                    int length = valueStr.length();
                    // Example: for "12mg/100g" the index is 4 and the length is 9, so "/100g"
                    // turns grey; with no slash the text stays plain.
                    if (index >= 0)
                    builder.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#999999")), index, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                    ((TextView) view).setText(builder);
                    hasViewBinder = true;
                    break;
                case R.id.cB:
                case R.id.cC:
                case R.id.cD:
                case R.id.cE:
                    // The parent LinearLayout is hidden with INVISIBLE, so the row keeps its space
                    // in the layout.
                    LinearLayout lp = (LinearLayout) view.getParent();
                    lp.setVisibility(data.equals("hide") ? View.INVISIBLE : View.VISIBLE);
                    // Returns true only for "hide"; for any other value SimpleAdapter still writes
                    // the text itself.
                    hasViewBinder = data.equals("hide");
                    break;
                case R.id.cL:
                    // GONE takes the view out of the layout, and returning true means the value is
                    // never written as text.
                    view.setVisibility(data.equals("hide") ? View.GONE : View.VISIBLE);
                    hasViewBinder = true;
                    break;
            }
        }
        return hasViewBinder;
    }
}
