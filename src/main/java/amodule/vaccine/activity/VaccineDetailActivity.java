/*
 * Shows the details of one vaccine, chosen by the "code" extra of the launching intent. onCreate
 * binds the name, type, age and interval text views, the schedule table and the share button. On
 * every resume a fresh loading listener bound to this activity is handed to the inherited
 * loadManager. requestDetail sends a GET request for the chosen code and hands the response to
 * DetailCallback together with this activity.
 */
package amodule.vaccine.activity;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VaccineDetailActivity extends AllActivity {

    TextView nameView, typeView, ageView;
    TextView intervalView;
    TableLayout scheduleTable;
    ImageView shareButton;
    AdapterSimple adapter;

    List<Map<String, String>> dataList = new ArrayList<>();

    /**
     * Stays "" only when the intent carries no extras at all; otherwise it is whatever the "code"
     * extra holds.
     */
    String vaccineCode = "";
    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vaccineCode = bundle.getString("code");
        }
        initActivity("疫苗详情", 2, 0, R.layout.dL, R.layout.ep);
        bindViews();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 绑定布局
     */
    private void bindViews() {
        nameView = (TextView) findViewById(R.id.Cw);
        typeView = (TextView) findViewById(R.id.Cu);
        ageView = (TextView) findViewById(R.id.Cy);
        intervalView = (TextView) findViewById(R.id.Cx);
        shareButton = (ImageView) findViewById(R.id.Cp);
        scheduleTable = (TableLayout) findViewById(R.id.Cs);
        // The share listener receives this activity so it can act on it later.
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, not only on first creation.
        loadManager.setLoading(new DetailLoadingListener(this));
    }

    protected void requestDetail() {
        // Example: code "abc" gives apiVaccineDetail + "?code=abc"; the code is appended without
        // URL encoding.
        String url = StringManager.apiVaccineDetail + "?code=" + vaccineCode;
        ReqInternet.in().doGet(url, new DetailCallback(this, this));
    }
}
