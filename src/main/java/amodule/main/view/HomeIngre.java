/*
 * Builds a horizontal strip of food items from the "list" JSON, with a title and a header view
 * that opens more content by "code". Each item is tagged as good or bad before being bound into
 * the strip. IngreClickListener and IngreClickFunc both receive the section code, and the click
 * function also gets the tagged list. Unlike the other sections, a list that parses to zero items
 * is not rejected here.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeIngre extends HomeViewModel {
    
    public HomeIngre(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bL);
        fillIngreData(data);
    }
    
    private void fillIngreData(Map<String, String> data) {
        final String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        final String code = data.get("code");
        List<Map<String, String>> ingreList = StringManager.getListMapByJson(listStr);
        HorizontalScrollView horizontalScroll = rootView.findViewById(R.id.iA);
        
        TextView title = rootView.findViewById(R.id.iP);
        // Uses the payload's "name" as the title when it is non-empty, otherwise a built-in
        // default.
        title.setText((TextUtils.isEmpty(data.get("name")) ? "食物宜忌" : data.get("name")));
        
        rootView.findViewById(R.id.iN).setOnClickListener(new IngreClickListener(this, code));
        LinearLayout listLayout = rootView.findViewById(R.id.iB);
        clearChildren(listLayout);
        
        // Type "1" fills "good" with its label and "2" fills "bad". Every other key gets the
        // literal "hide", so any other type leaves both keys as "hide".
        for (Map<String, String> temp : ingreList) {
            temp.put("bad", "2".equals(temp.get("type")) ? "忌" : "hide");
            temp.put("good", "1".equals(temp.get("type")) ? "宜" : "hide");
        }
        
        AdapterSimple adapter = new AdapterSimple(horizontalScroll, ingreList, R.layout.bK,
                new String[] { "img", "name", "good", "bad" }, new int[] { R.id.iC, R.id.iD, R.id.iz, R.id.iy });
        // Image width and cache folder are set on the adapter before horizontalView runs, which
        // builds the cells.
        adapter.imageWidth = Tools.getDimen(activity, R.dimen.dv);
        adapter.cacheDir = "temp";
        SetDataView.horizontalView(horizontalScroll, adapter, null,
                new SetDataView.ClickFunc[] { new IngreClickFunc(this, code, ingreList) });
        container.addView(rootView);
    }
}
