/*
 * Shows a paged list of activity and topic entries with pull-to-refresh. onCreate builds the
 * views, then the adapter over dataList, then registers both with loadManager along with a
 * load-more listener. loadPage requests one page, and ActivityListCallback writes the result into
 * dataList. Pull-down and onRefreshClick reload from page 1, while LoadMoreClickListener asks for
 * the next page. The page counters and dataList are fields that these helper classes read and
 * write.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class ActivityList extends AllActivity {
	PtrClassicFrameLayout refreshLayout;
	ArrayList<Map<String, String>>dataList;
	ListView listView;
	TextView emptyView;
	AdapterSimple adapter;
	private boolean loadStarted = false;
	//分页参数
	int page = 0;
	/**
	 * Row count of the first response that returned rows, passed to changeMoreBtn as the reference
	 * page size.
	 */
	int firstPageSize = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("活动专题", 2, 0, R.layout.cO, R.layout.H);
		initView();
		initAdapter();
		loadFirstPage();
	}
	
	private void initView(){
		initPullRefresh();
		listView = (ListView) findViewById(R.id.le);
		emptyView = (TextView) findViewById(R.id.lf);
		listView.setDivider(null);
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
	}
	
	private void initPullRefresh() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new ActivityRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts when the header is released, not while it
		// is still being pulled.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}
	
	private void initAdapter() {
		dataList = new ArrayList<Map<String,String>>();
		String[] from = { "name", "img",  "time", "all_click", "state",  "type" };
		int[] to = { R.id.m, R.id.j,  R.id.n, R.id.i, R.id.l,  R.id.o };
		adapter = new AdapterSimple(listView, dataList,R.layout.K, from, to);
		adapter.scaleType = ImageView.ScaleType.CENTER_CROP;
		int width = Tools.getDimen(this, R.dimen.B);
		adapter.imageWidth = ToolsDevice.getWindowPx(this).widthPixels - width*2;
		// The banner keeps a 700:290 ratio. For example, a 1080 px screen with a 30 px margin
		// gives width 1020 and height 1020*290/700 = 422 after integer division.
		adapter.imageHeight = (ToolsDevice.getWindowPx(this).widthPixels - width*2)*290/700;
		adapter.cropToFit = true;
		adapter.setViewBinder(new StateViewBinder(this));
	}
	
	/**
	 * 第一次初始化网络请求
	 */
	private void loadFirstPage(){		// 加载第一页
		// loadStarted makes sure the loading setup is registered only once.
		if (!loadStarted) {
			loadingLayout.setVisibility(View.VISIBLE);
			//第一次加载动画
			loadManager.setLoading(listView, adapter,true,new LoadMoreClickListener(this));
			loadStarted = true;
		}
	}
	
	public void onRefreshClick(View v){
		loadPage(true);
	}

	void loadPage(boolean isFirst) {
		if(isFirst){
			page = 1;
		}else{
			page ++;
		}
		
		String mainUrl = StringManager.api_Activity + "?type=all&page=" + page;
		loadManager.changeMoreBtn("活动", 50, -1, -1, page);
		ReqInternet.in().doGet(mainUrl, new ActivityListCallback(this, this, isFirst));
	}
	
	/**
	 * 获取活动列表图片类型
	 */
	String getStateIcon(String state) {
		// State "1" and state "2" each get their own icon name. Any other value, null included,
		// keeps the default.
		String img = "ico2130837520";
		if("1".equals(state)){
			img = "ico2130837521";
		}else if("2".equals(state)){
			img = "ico2130837519";
		}
		return img;
	}
	
}
