/*
 * Fills HealthElementFragment's rows from a JSON list response. It then ends pull-to-refresh when
 * refresh is set and hides the loading views.
 */
package amodule.health.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

/*
 * {@link HealthElementFragment} 列表数据的加载回调
 */
class HealthElementLoadCallback extends InternetCallback {

    final HealthElementFragment fragment;
    private final boolean refresh;
    HealthElementLoadCallback(HealthElementFragment healthElementFragment, Context context, boolean z){
        super(context);
        this.fragment = healthElementFragment;
        this.refresh = z;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // A null response is treated like a failed load, and the old rows stay.
        if( flag >= 50 && object != null){
            fragment.dataList.clear();
            List<Map<String, String>> list = StringManager.getListMapByJson( object );
            for( Map<String, String> map : list ){
                // Each row's display name becomes name, a full-width dash, then tips. For example,
                // name "Iron" with tips "Blood" shows as "Iron－Blood". A missing tips key puts the
                // text null after the dash.
                map.put("name", map.get("name") + "－" + map.get("tips"));
                fragment.dataList.add( map );
            }
            fragment.adapter.notifyDataSetChanged();
        }
        if( refresh )
            fragment.refreshLayout.refreshComplete();
        fragment.loadManager.changeMoreBtn("",flag,0,0,1);
        // The activity's loading overlay is hidden on every outcome, whether the load succeeded or
        // not.
        fragment.activity.loadingLayout.setVisibility(View.GONE);
    }

}
