/*
 * Shows a single full-width image taken from the first entry of the "list" JSON array, with a
 * click handler, and adds it to the container at one third of the screen width in height. If the
 * list is missing, too short or empty, the constructor returns before adding anything, so nothing
 * appears.
 */
package amodule.main.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeGlobalChart extends HomeViewModel {
    
    public HomeGlobalChart(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bF);
        String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> chartList = StringManager.getListMapByJson(listStr);
        if (chartList.size() <= 0) return;
        
        // Only the first entry is used; any later entries are ignored.
        Map<String, String> chartData = chartList.get(0);
        ImageView image = rootView.findViewById(R.id.iv);
        ReqInternet.in().loadImageFromUrl(chartData.get("img"), new HomeImageCallback(activity, image), "temp");
        image.setOnClickListener(new GlobalChartClickListener(this));
        
        int imageWidth = ToolsDevice.getWindowPx(activity).widthPixels;
        // The height is a third of the screen width; for example, 1080 px gives 360 px.
        int height = (int) (imageWidth / 3f);
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
