/*
 * Shows the logged-in user's saved community posts, with favType choosing which list the server
 * returns. onCreatView inflates the layout and resets the paging state. init must follow it: it
 * wires the refresh frame, list and adapter, adds the long-click handler only for the favThread
 * type, and starts the first load once. requestPage builds the GET URL for the current user and
 * page and passes the reply to MyFavoriteDataCallback. parseItems turns a JSON reply into list
 * rows and counts them, and toggleFavorite sends a favourite change with the subject type.
 */
package amodule.user.view;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.search.adapter.AdapterSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 妈妈圈收藏
 */
public class MyFavorite {
    String favType = "";
    AllActivity activity;
    View rootView;
    /**
     * loaded guards loadFirstPage so the first load is registered only once per created view.
     */
    public boolean loaded = false;
    PtrClassicFrameLayout refreshLayout;
    AdapterSimple adapter;
    ListView listView;
    ArrayList<Map<String, String>> dataList;
    LoadManager loadManager = null;
    int page = 0;
    int totalCount = 0;

    public MyFavorite() {
    }

    public MyFavorite(AllActivity activity, String fType) {
        this.activity = activity;
        this.favType = fType;
    }

    public View onCreatView() {
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.da, null);
        this.loadManager = new LoadManager(this.activity);
        this.page = 0;
        this.totalCount = 0;
        // Clearing loaded lets the next init start a fresh first load for the new layout.
        this.loaded = false;
        return rootView;
    }

    public void init() {
        this.initRefreshLayout();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        int padding = Tools.getDimen(activity, R.dimen.f);
        int top = Tools.getDimen(activity, R.dimen.dV);
        layoutParams.setMargins(padding, padding, padding, top);
        this.listView = (ListView) rootView.findViewById(R.id.cZ);
        this.listView.setDivider(null); // 现将分割线去除
        this.dataList = new ArrayList<>();
        this.adapter = new AdapterSearch(this.listView, this.dataList, R.layout.db,
                new String[]{"title", "nick_name", "img", "all_click", "commentNum"},
                new int[]{R.id.rt, R.id.ru, R.id.rn, R.id.rl, R.id.rr});
        this.adapter.scaleType = ImageView.ScaleType.CENTER_CROP;
        this.listView.setOnItemClickListener(new MyFavoriteItemClickListener(this));
        // Only the favThread type gets a long-click handler. Other types get just the item click
        // handler.
        if(favType != ""&&favType.equals("favThread")) {
            this.listView.setOnItemLongClickListener(new MyFavoriteItemLongClickListener(this));
        }
        this.loadFirstPage();
    }

    private void initRefreshLayout() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pi);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new MyFavoritePtrHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    void toggleFavorite(String code, boolean is_favorites) {
        AppCommon.onFavoriteClick(
                this.activity,
                "subject",
                code,
                is_favorites ? "1" : "2",
                new MyFavoriteFavoriteCallback(this, this.activity));
    }

    private void loadFirstPage() {
        if (!this.loaded) {
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            this.loadManager.setLoading(this.listView, this.adapter, true, new MyFavoriteLoadingListener(this));
            this.loaded = true;
        }
    }

    /**
     * Public entry that always reloads from page 1.
     */
    public void loader() {
        requestPage(true);
    }

    final void requestPage(boolean isRefresh) {
        // A refresh restarts at page 1. Otherwise the page counter moves to the next page.
        if (isRefresh) this.page = 1;
        else this.page += 1;
        String lastTime = "";
        if (this.dataList.size() > 0 && !isRefresh) {
            Map<String, String> lastItem = this.dataList.get(this.dataList.size() - 1);
            lastTime = lastItem.get("floorTime");
        }
        // Unlike in FavoriteDish, the user code is read from LoginManager again on every request.
        String requestUrl = StringManager.userDataUrl + "?code=" + LoginManager.userInfo.get("code") + "&type=" + this.favType + "&page=" + this.page;
        this.loadManager.changeMoreBtn("妈妈圈", 50, -1, -1, this.page);
        ReqInternet.in().doGet(requestUrl, new MyFavoriteDataCallback(this, this.activity, isRefresh));
    }

    /**
     * Expects the reply to be a JSON list whose first element holds a second JSON list of items
     * under obj. An empty outer list makes get(0) throw.
     */
    int parseItems(String result, ArrayList<Map<String, String>> arr) {
        int totalCount = 0;
        List<Map<String, String>> listMap = StringManager.getListMapByJson(result);
        Map<String, String> map = listMap.get(0);//数据从这个位置开始
        ArrayList<Map<String, String>> listItems = StringManager.getListMapByJson(map.get("obj"));
        Map<String, String> item = null;
        String img = "";
        for (int i = 0; i < listItems.size(); i++) {
            // The count rises once per item, so it ends equal to listItems.size(). This local
            // count shadows the field of the same name.
            totalCount += 1;
            item = listItems.get(i);
            // comment_num is copied to commentNum, the key the adapter binds. The all_click and
            // content puts write back the values already there.
            item.put("commentNum",item.get("comment_num"));
            item.put("all_click",item.get("all_click"));
            item.put("content",item.get("content"));
            // An img that is absent, null or empty is replaced. The "".equals test is what catches
            // an empty string, because the != checks compare references.
            if (item.containsKey("img") && item.get("img") != "" && item.get("img") != null && !"".equals(item.get("img"))) {
                img = item.get("img");
                item.put("img", img);
            } else {
                // Rows without an image get the literal value invisible in place of an image
                // value.
                item.put("img", "invisible");
            }
            arr.add(item);
        }
        // Returns the number of rows added to arr, which is 0 when obj holds no items.
        return totalCount;
    }
}
