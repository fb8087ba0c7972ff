/*
 * Builds the ingredient-search page: AdapterSearch binds the rows of ingreList,
 * SearchIngreViewBinder is attached, and the page adds itself to the search bar. newSearch clears
 * the rows, logs a stat event and re-arms loadManager with a SearchIngreFocusClick. Each doSearch
 * requests the next type=shicai page, and a SearchIngreCallback built on this page receives the
 * reply.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.search.adapter.AdapterSearch;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * 搜索食材对应页面功能实现
 */
public class SearchIngre extends SubSearch {
    private android.widget.ListView listView;
    public String cookingType = "";
    public String categoryName = "";
    public String categoryId = "0";
    AdapterSearch adapter = null;
    /**
     * Rows shown by the adapter; newSearch clears them before each new word.
     */
    ArrayList<Map<String, String>> ingreList = new ArrayList<>();
    /**
     * This constructor does not call setupViews, so listView and adapter stay null.
     */
    public SearchIngre(){
    	
    }
    public SearchIngre(AllActivity activity_, BarSearch bar_) {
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
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_ingre, null);
        listView = (ListView) contentView.findViewById(R.id.ingre_list);
        addDividerHeader(listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new SearchIngreItemClick(this));
        // Seven keys bind in order: image, name and info, then the four taboo keys to av, aw, ax
        // and ay.
        adapter = new AdapterSearch(listView, ingreList, R.layout.item_search_ingre, new String[]{"img", "name", "info", "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"}, new int[]{R.id.ingre_img, R.id.ingre_name, R.id.ingre_info, R.id.av, R.id.aw, R.id.ax, R.id.ay});
        // The custom binder gets this page, so it can reach the page's state while binding rows.
        adapter.setViewBinder(new SearchIngreViewBinder(this));

        contentView.findViewById(R.id.ingre_empty).setOnClickListener(new SearchIngreNoopClick(this));
    }

    @Override
    public void newSearch() {
        super.newSearch();
        // Clearing before setupListeners means loadManager starts from an empty list.
        ingreList.clear();
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "食材", 1);
        setupListeners();
    }

    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.ingre_empty).setVisibility(View.GONE);
        loadManager.setLoading(listView, adapter, true, new SearchIngreFocusClick(this));
    }

    @Override
    protected void doSearch() {
        // The counter is raised before the URL is built, so a counter of 0 requests page=1.
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here.
        loadManager.changeMoreBtn("食材列表", 50, -1, -1, pageNum);
        String reqUrl = StringManager.soDataUrl + "?type=shicai&s=" + Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new SearchIngreCallback(this, activity));
    }



}
