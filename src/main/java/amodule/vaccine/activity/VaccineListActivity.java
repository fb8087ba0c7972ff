/*
 * Shows the baby vaccine timeline as a list. onCreate wires a VaccineAdapter to a shared,
 * initially empty data list and sets a click listener for the items. On every resume a fresh
 * loading listener is handed to the inherited loadManager. requestList fetches the list and passes
 * the response, with this activity, to ListCallback.
 */
package amodule.vaccine.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.vaccine.adapter.VaccineAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VaccineListActivity extends AllActivity {


    int selectedIndex = -1;

    /**
     * The adapter keeps this same list, so rows appear only after it is filled and the adapter is
     * told the data changed.
     */
    List<Map<String, String>> dataList = new ArrayList<>();
    ListView listView;
    VaccineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("宝宝疫苗", 2, 0, R.layout.dL, R.layout.er);
        listView = (ListView) findViewById(R.id.CG);
        // The keys and view ids pair up by index ("time" to CM, "unit" to CN, through "statusIco"
        // to Cz); both arrays hold eight entries and must stay the same length.
        adapter = new VaccineAdapter(listView, dataList, R.layout.es,
                new String[]{"time", "unit", "isTimeOut", "isMust", "title", "count", "description", "statusIco"},
                new int[]{R.id.CM, R.id.CN, R.id.CO, R.id.CJ, R.id.CK, R.id.CH, R.id.CI, R.id.Cz});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VaccineItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadManager.setLoading(new ListLoadingListener(this));
    }

    protected void requestList() {
        ReqInternet.in().doGet(StringManager.apiVaccineList, new ListCallback(this, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
