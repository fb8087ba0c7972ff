/*
 * Fills a horizontally scrolling row of product images from the "list" JSON array, under a fixed
 * title, and adds it to the container. Each cell is a quarter of the screen width. A
 * ChartProductClickFunc that holds this object and the same list handles item clicks. The view is
 * attached only when the list parses to at least one item.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeGlobalChartProduct extends HomeViewModel {
    
    public HomeGlobalChartProduct(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bG);
        fillChartProductData(data);
    }
    
    private void fillChartProductData(Map<String, String> data) {
        String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> productList = StringManager.getListMapByJson(listStr);
        if (productList.size() <= 0) return;
        
        TextView titleText = rootView.findViewById(R.id.iP);
        titleText.setText("宝宝发育全局图");
        HorizontalScrollView horizontalScroll = rootView.findViewById(R.id.ir);
        LinearLayout productLayout = rootView.findViewById(R.id.is);
        
        // Only the "img" key of each item is bound, into view ge of the item layout.
        AdapterSimple adapter = new AdapterSimple(productLayout, productList, R.layout.bH,
                new String[] { "img" }, new int[] { R.id.ge });
        // The cell width is also passed to horizontalView, so a 1080 px screen gives 270 px cells,
        // with four visible at once.
        adapter.layoutWidth = ToolsDevice.getWindowPx(activity).widthPixels / 4;
        SetDataView.horizontalView(horizontalScroll, adapter, null, new SetDataView.ClickFunc[] { new ChartProductClickFunc(this, productList) }, adapter.layoutWidth, -1);
        // View iN is hidden for this section, while HomeIngre gives the same id a click listener
        // instead.
        rootView.findViewById(R.id.iN).setVisibility(View.GONE);
        container.addView(rootView);
    }
}
