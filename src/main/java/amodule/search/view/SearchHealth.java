/*
 * Builds the health-search page: AdapterSearchHealth binds the rows of healthList, and the page
 * adds itself to the search bar. newSearch clears the rows, logs a stat event and re-arms
 * loadManager with a HealthClearClickListener. Each doSearch then requests the next type=jiankang
 * page, handled by a HealthCallback built on this page.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.search.adapter.AdapterSearchHealth;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 搜索养生对应页面功能实现
 */

public class SearchHealth extends SubSearch {
    private android.widget.ListView listView;
    AdapterSearchHealth adapter=null;
    /**
     * Rows shown by the adapter; newSearch clears them before each new word.
     */
    ArrayList<Map<String, String>> healthList = new ArrayList<>();
    /**
     * This constructor does not call setupViews, so listView and adapter stay null.
     */
    public SearchHealth(){
    	
    }
    public SearchHealth(AllActivity activity_, BarSearch bar_) {
        super(activity_, bar_);
        // Adds this page to the bar's subSearches before its views are built.
        bar_.subSearches.add(this);
        setupViews();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void setupViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_health, null);
        listView = (ListView) contentView.findViewById(R.id.health_list);
        addDividerHeader(listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new HealthItemClickListener(this));
        // Only name and info are bound, to health_name and qy.
        adapter = new AdapterSearchHealth(listView, healthList, R.layout.item_search_health, new String[]{"name", "info"}, new int[]{R.id.health_name, R.id.qy});
        contentView.findViewById(R.id.health_empty).setOnClickListener(new HealthNoopClickListener(this));
    }

    @Override
    public void newSearch() {
        super.newSearch();
        // Clearing before setupListeners means loadManager starts from an empty list.
        healthList.clear();
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "养生", 1);
        setupListeners();
    }

    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);//加载进度条
        contentView.findViewById(R.id.health_empty).setVisibility(View.GONE);
        loadManager.setLoading(listView, adapter, true, new HealthClearClickListener(this));
    }

    @Override
    protected void doSearch() {
        // The counter is raised before the URL is built, so a counter of 0 requests page=1.
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here.
        loadManager.changeMoreBtn("食材列表", 50, -1, -1, pageNum);
        String reqUrl = StringManager.soDataUrl + "?type=jiankang&s=" + Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new HealthCallback(this, activity));
    }

}
