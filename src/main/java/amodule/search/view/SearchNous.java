/*
 * Builds the knowledge-search page and adds it to the search bar. AdapterSearch shows nousList
 * with images stretched to fit. newSearch clears the rows, logs a stat event and re-arms
 * loadManager. Each doSearch sends a type=zhishi request to a NousRequestCallback, which fills
 * nousList, sets totalCount and replaces pageNum on this page.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.search.adapter.AdapterSearch;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * 搜索知识对应页面功能实现
 */
public class SearchNous extends SubSearch {
    private android.widget.ListView listView;
    AdapterSearch adapter = null;
    /**
     * Shared with NousRequestCallback, which clears it when pageNum is 1 and appends each page's
     * rows.
     */
    ArrayList<Map<String, String>> nousList = new ArrayList<>();

    /**
     * This constructor does not call setupViews, so listView and adapter stay null.
     */
    public SearchNous(){
    	
    }
    public SearchNous(AllActivity activity_, BarSearch bar_) {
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
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_nous, null);
        listView = (ListView) contentView.findViewById(R.id.nous_list);
        // Unlike the other search pages, this list keeps its default divider.
        addDividerHeader(listView);
        listView.setOnItemClickListener(new SearchNousItemClick(this));
        // Five keys bind in order to title, content, image, class name and click count.
        adapter = new AdapterSearch(listView, nousList, R.layout.item_search_nous, new String[]{"title", "content", "img", "class_name", "all_click"}, new int[]{R.id.nous_title, R.id.nous_content, R.id.nous_img, R.id.nous_class_name, R.id.nous_all_click});
        adapter.scaleType= ImageView.ScaleType.FIT_XY;
        contentView.findViewById(R.id.nous_empty).setOnClickListener(new SearchNousNoopClick(this));
    }

    @Override
    public void newSearch() {
        super.newSearch();
        // Clearing before setupListeners means loadManager starts from an empty list.
        nousList.clear();
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "知识", 1);
        setupListeners();
    }

    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.nous_empty).setVisibility(View.GONE);
        loadManager.setLoading(listView, adapter, true, new SearchNousFocusClick(this));
    }

    @Override
    protected void doSearch() {
        // The callback reads this raised value, so the request sent with page=1 is the one that
        // clears nousList on reply.
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here.
        loadManager.changeMoreBtn("菜单列表", 50, -1, -1, pageNum);
        String reqUrl = StringManager.soDataUrl + "?type=zhishi&s=" + Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new NousRequestCallback(this, activity));
    }


}
