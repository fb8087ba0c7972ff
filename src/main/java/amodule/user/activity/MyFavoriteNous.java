/*
 * Shows the signed-in user's favorite articles in a pull-to-refresh list. initView builds an
 * adapter over dataList and sets item click, long-click and refresh handlers, then calls loadData.
 * loadData hands the list to loadManager at most once, as guarded by hasLoaded. requestPage builds
 * a paged request from the user's code and passes the reply, with the reload flag, to
 * FavoriteLoadCallback; appendItems parses such a reply into a list. setFavorite adds or removes a
 * favorite through AppCommon.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFavoriteNous extends AllActivity{
	ListView listView;
	PtrClassicFrameLayout refreshLayout;

	AdapterSimple adapter;
	ArrayList<Map<String, String>> dataList;
	/**
	 * Set to true by the first loadData call; while it stays true, later calls do nothing.
	 */
	public boolean hasLoaded = false;

	/**
	 * Last page requested: 0 until the first request, then 1 after a reload or one more than
	 * before, e.g. 2 becomes 3.
	 */
	int page = 0;
	int itemCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("我收藏的文章", 2, 0, R.layout.a_common_title_back_a, R.layout.c_user_nous_fav);
		initView();
	}

	private void initView() {
		initRefresh();
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		dataList = new ArrayList<Map<String, String>>();
		// Keys match view ids by position, e.g. "title" fills R.id.title, "class_name" fills
		// R.id.tag and "fav_num" fills R.id.collect.
		adapter = new AdapterSimple(listView, dataList, R.layout.c_user_item_fav,
				new String[] { "title", "content", "class_name", "img", "all_click", "fav_num" }, new int[] { R.id.title, R.id.content, R.id.tag, R.id.img, R.id.click, R.id.collect });
		adapter.scaleType = ImageView.ScaleType.CENTER_CROP;
		listView.setOnItemClickListener(new MyFavoriteItemClickListener(this));
		listView.setOnItemLongClickListener(new MyFavoriteItemLongClickListener(this));
		loadData();
	}

	public void loadData() {
		if(!hasLoaded){
			loadingLayout.setVisibility(View.VISIBLE);
			loadManager.setLoading(listView, adapter, true, new LoadMoreClickListener(this));
			hasLoaded = true;
		}
	}
	
	private void initRefresh(){
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_refresh_scroll);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PullRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}
	
	final void requestPage(boolean reload) {
		if (reload) {
			page = 1;
		} else {
			page = page + 1;
		}
		String url = StringManager.P + "?code=" + LoginManager.userInfo.get("code") + "&type=favNous&page=" + page;
		// The current page goes to loadManager with the request, so its more-button reflects the
		// page being fetched.
		loadManager.changeMoreBtn("文章收藏", 50, -1, -1, page);//更改按钮状态 
		ReqInternet.in().doGet(url, new FavoriteLoadCallback(this, this, reload));
	}
	
	/**
	 * Reads the "obj" field of the reply's first element as a second JSON list and appends its
	 * entries to list; an empty reply makes get(0) throw. The value returned is objList.size(),
	 * e.g. 10 for ten entries.
	 */
	int appendItems(String json, ArrayList<Map<String, String>> list) {
		List<Map<String, String>> jsonList =  StringManager.getListMapByJson(json);
		ArrayList<Map<String, String>> objList = StringManager.getListMapByJson(jsonList.get(0).get("obj"));
		for(Map<String, String> item : objList ) {
			list.add(item);
		}
		int addNum = 0;
		for(int i=0; i<objList.size(); i++){
			addNum++;
			Map<String, String> order = objList.get(i);
			order.put("commentNum", order.get("commentNum"));
			order.put("likeNum", order.get("likeNum"));
			order.put("content", order.get("content"));
		}
		return addNum;
	}
	/**
	 * 收藏或取消收藏方法
	 */
	void setFavorite(String num, boolean isAdd){		
		// "1" asks for adding and "2" for removing; the "nous" type and the item's num go with it.
		String mark =  isAdd ? "1" : "2";
		AppCommon.onFavoriteClick(this, "nous", num, mark, new EmptyLoadCallback(this,this));
	}
}
