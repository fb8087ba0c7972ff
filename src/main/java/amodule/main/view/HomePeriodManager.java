/*
 * Builds a home card with one image, loaded from the map's "img" URL and sized to the screen
 * width; a tap on it records a click statistic and opens periodAppUrl through AppCommon.openUrl.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.ToolsDevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.Map;

public class HomePeriodManager extends HomeViewModel {
    String periodAppUrl = "menstruation.app" ;

    public HomePeriodManager(AllActivity activity, ViewGroup container, Map<String, String> map) {
        super(activity, container, R.layout.bP);
        ImageView iv_img = (ImageView) rootView.findViewById(R.id.jb) ;
        int wPx =  ToolsDevice.getWindowPx(activity).widthPixels;
        // Keeps a 750:243 width-to-height ratio against the window width; on a 1080 px wide screen
        // the height is 243*1080/750 = 349.92, truncated to 349.
        iv_img.getLayoutParams().height = (int) (243 * wPx / 750f);
        iv_img.setOnClickListener(this);
        ReqInternet.in().loadImageFromUrl(map.get("img"), new HomeImageCallback(activity,iv_img), "temp");
        container.addView(rootView) ;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.jb:
                XHClick.mapStat(activity,"index_beiyun","工具","经期管理") ;
                AppCommon.openUrl(activity,periodAppUrl,true) ;
                break ;
        }
    }
}
