/*
 * Builds the post-search page and adds it to the search bar. AdapterSearch shows quanList with
 * images stretched to fit. QuanItemClickListener opens a tapped post, and QuanRefreshClickListener
 * retries the search or focuses the search box. Each doSearch sends a type=quan request to a
 * QuanRequestCallback, which fills quanList, toggles listView against the empty view and replaces
 * pageNum.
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
 * 搜索帖子对应页面功能实现
 */
public class SearchQuan extends SubSearch{
    /**
     * Package-visible so QuanRequestCallback can switch it between visible and gone.
     */
    ListView listView;
    AdapterSearch adapter;
    /**
     * Shared with QuanRequestCallback, which fills it, and QuanItemClickListener, which reads it
     * with a one-position offset.
     */
    ArrayList<Map<String, String>> quanList = new ArrayList<>();
    /**
     * This constructor does not call setupViews, so contentView and listView stay null.
     */
    public SearchQuan(){

    }
    public SearchQuan(AllActivity activity_, BarSearch bar_) {
        super(activity_, bar_);
        bar_.subSearches.add(this);
        setupViews();
    }

    @Override
    public View getView() {
        return contentView;
    }

    public ListView getListView() {
        return listView;
    }
    /**
     * 初始化页面
     */
    @Override
    protected void setupViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_quan, null);
        listView = (ListView) contentView.findViewById(R.id.quan_list);
        addDividerHeader(listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new QuanItemClickListener(this));
        // Six keys bind in order; nick_name and img rely on the values QuanRequestCallback writes
        // into each row.
        adapter = new AdapterSearch(listView, quanList, R.layout.item_search_quan, new String[]{"title", "content", "nick_name", "img", "all_click", "comment_num"}, new int[]{R.id.quan_title, R.id.quan_content, R.id.quan_nick_name, R.id.quan_img, R.id.quan_all_click, R.id.quan_comment_num});
        adapter.scaleType= ImageView.ScaleType.FIT_XY;
        contentView.findViewById(R.id.quan_empty).setOnClickListener(new QuanEmptyClickListener(this));
    }

    @Override
    public void newSearch() {
        super.newSearch();
        // Clearing before setupListeners means loadManager starts from an empty list.
        quanList.clear();
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "帖子", 1);
        setupListeners();
    }

    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.quan_empty).setVisibility(View.GONE);//empty
        // The retry listener re-runs doSearch when the bar holds a word; otherwise it focuses the
        // search box.
        loadManager.setLoading(listView, adapter, true, new QuanRefreshClickListener(this));
    }

    @Override
    protected void doSearch() {
        // The counter is raised before the URL is built, so a counter of 0 requests page=1.
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here.
        loadManager.changeMoreBtn("搜索贴子", 50, -1, -1, pageNum);
        String reqUrl = StringManager.soDataUrl + "?type=quan&s=" + Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new QuanRequestCallback(this, activity));
    }

}
