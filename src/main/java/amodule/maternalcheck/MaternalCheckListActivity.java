/*
 * Shows the prenatal check schedule as a list and scrolls to the current item. Each onResume hands
 * loadingListener to the load manager. On success it reads the "item" list from the first result
 * map, records the index of the item marked current, gives the list to the adapter and selects
 * that row. Because loading runs on every resume, coming back from a detail screen shows fresh
 * completion states.
 */
package amodule.maternalcheck;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class MaternalCheckListActivity extends AllActivity {//产检时间表

    ListView listView;
    MaternalCheckListAdapter adapter;
    /**
     * Position to scroll to. It is not reset before a load, so if no item is current it keeps its
     * earlier value, which starts at 0.
     */
    int index;

    private View.OnClickListener loadingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 不带code时详情接口返回全部产检项目
            loadManager.setLoading(StringManager.apiMaternalCheckDetail, new InternetCallback(MaternalCheckListActivity.this) {
                @Override
                public void loaded(int flag, String url, Object res) {
                    if (flag >= ReqInternet.REQ_OK_STRING) {
                        List<Map<String, String>> list = StringManager.getListMapByJson(StringManager.getFirstMap(res).get("item"));
                        for (int i = 0; i < list.size(); i++) {
                            // When several items carry current "1", the last one wins.
                            if ("1".equals(list.get(i).get("current"))) index = i;
                        }
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(index);
                    } else {
                        toastFaildRes(flag, true, res);
                    }
                    // Called on both success and failure so the load manager can end its loading
                    // state either way.
                    loadManager.loadOver("产检时间表", flag, 1);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("产检时间表", 2, 0, R.layout.common_title_bar, R.layout.a_maternal_check_list);
        listView = (ListView) findViewById(R.id.check_list);
        adapter = new MaternalCheckListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadManager.setLoading(loadingListener);
    }
}
