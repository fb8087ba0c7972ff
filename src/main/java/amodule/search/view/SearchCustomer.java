/*
 * Builds the user-search page: it inflates the layout, binds userList to an AdapterSearchUser, and
 * adds itself to the search bar's subSearches. A new search logs a stat event and re-arms
 * loadManager with a CustomerClearClickListener. Each doSearch then requests the next
 * type=customer page, with a CustomerCallback built on this page.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.search.adapter.AdapterSearchUser;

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
 * 搜索用户对应页面功能实现
 */
public class SearchCustomer extends SubSearch {
    /**
     * Binds img, nick_name, info and followed of each row to the item's image, name, info and rG
     * views, with images center-cropped.
     */
    AdapterSearchUser adapter=null;
    private android.widget.ListView listView=null;
    /**
     * Rows shown by the adapter; the list object is passed to the adapter once and kept.
     */
    ArrayList<Map<String, String>> userList = new ArrayList<>();
    /**
     * This constructor does not call setupViews, so contentView and listView stay null.
     */
    public SearchCustomer(){
    	
    }
    public SearchCustomer(AllActivity activity_, BarSearch bar_) {
        super(activity_, bar_);
        // Adds this page to the bar's subSearches before its views exist.
        bar_.subSearches.add(this);
        setupViews();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void setupViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_customer, null);
        listView = (ListView) contentView.findViewById(R.id.customer_list);
        addDividerHeader(listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new CustomerItemClickListener(this));
        adapter = new AdapterSearchUser(activity, listView, userList, R.layout.item_search_customer, new String[]{"img", "nick_name", "info", "followed"}, new int[]{R.id.customer_img, R.id.customer_nick_name, R.id.customer_info, R.id.rG});
        adapter.scaleType= ImageView.ScaleType.CENTER_CROP;
        contentView.findViewById(R.id.customer_empty).setOnClickListener(new CustomerNoopClickListener(this));
    }

    /**
     * 在新的搜索中使用的方法
     */
    @Override
    public void newSearch() {
        // super.newSearch runs first; setupListeners then shows the loading layout, hides the
        // empty view and hands the list to loadManager.
        super.newSearch();
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "用户", 1);
        setupListeners();
    }

    /**
     * 显示加载进度，隐藏空数据提示，并设置列表的加载监听
     */
    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.customer_empty).setVisibility(View.GONE);
        loadManager.setLoading(listView, adapter, true, new CustomerClearClickListener(this));
    }


    /**
     * 实现搜索方法
     */
    @Override
    protected void doSearch() {
        // The counter is raised before the URL is built, so a counter of 0 requests page=1.
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here, unlike in the reply callbacks.
        loadManager.changeMoreBtn("用户列表", 50, -1, -1, pageNum);
        // The search word is URI-encoded, so spaces and non-ASCII text survive in the query
        // string.
        String reqUrl = StringManager.soDataUrl + "?type=customer&s=" + android.net.Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new CustomerCallback(this, activity));//开始进行网络请求
    }
}
