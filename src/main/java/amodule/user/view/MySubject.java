/*
 * Shows the logged-in user's own threads in a pull-to-refresh list. onCreate inflates the layout,
 * reads the user code and calls init, which sets up the refresh frame, list and adapter and then
 * registers the list with LoadManager through loadData. requestPage builds the paged thread URL
 * and sends it with a MySubjectLoadCallback. parseThreads reshapes each thread map of a response
 * into adapter fields and appends it to data.
 */
package amodule.user.view;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.user.adapter.AdapterMySelfSubject;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class MySubject {
	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	LoadManager loadManager;
	ArrayList<Map<String, String>> data;
	AdapterMySelfSubject adapter;
	private View rootView;
	/**
	 * Becomes true once loadData has registered the loader, so later calls skip the registration.
	 */
	public boolean loading = false;
	AllActivity activity;
	int page = 0;
	int counter = 0;
	private String code;
	/**
	 * Holds the current year plus 年. parseThreads compares each group's year with it to hide the
	 * year label for the current year.
	 */
	private String yearText = "";
	
	public MySubject(){}
	/**
	 * onCreate needs this constructor, because it inflates with activity and the no-argument
	 * constructor leaves activity null.
	 */
	public MySubject(AllActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Must run before the other methods, since rootView, code and loadManager are all set here.
	 */
	public View onCreate() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.dn,null);
		code = LoginManager.userInfo.get("code"); 
		loadManager = new LoadManager(activity);
		init();
		return rootView;
	}

	public void init() {
		initRefresh();
		yearText = Tools.getDate("year")+"年";  
		listView = (ListView) rootView.findViewById(R.id.lg);
		data = new ArrayList<Map<String, String>>();
		adapter = new AdapterMySelfSubject(activity, listView, data,
				0, null, null);
		// The adapter's content width is the screen width in pixels minus the aX dimension.
		adapter.contentWidth = ToolsDevice.getWindowPx(activity).widthPixels
				- Tools.getDimen(activity, R.dimen.aX);
		adapter.scaleType = ImageView.ScaleType.CENTER_CROP;
		adapter.skipNextNotify = true;
		loadData();
	}
	

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new MySubjectRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}
	
	/**
	 * It shows the activity's loading layout and registers once. Repeat calls do nothing while
	 * loading is true.
	 */
	public void loadData(){
		if(!loading) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			loadManager.setLoading(listView, adapter, true,
					new MySubjectLoadListener(this));
			loading = true;
		}
		
	}
	
	public void onRefreshClick(View v){
		requestPage(true);
	}
	
	/**
	 * removeOld restarts at page 1, otherwise the page goes up by one (page 3 becomes 4). The page
	 * number goes into the URL.
	 */
	final void requestPage(final boolean removeOld) {
		if (removeOld)
			page = 1;
		else
			page++;
		loadManager.changeMoreBtn("帖子",
				50, -1, -1, page);
		String loadUrl = StringManager.userListUrl + "?code="
				+ code
				+ "&type=thread" + "&page=" + page;
		ReqInternet.in().doGet(loadUrl, new MySubjectLoadCallback(this, activity, removeOld));

	}
	

	/**
	 * Returns the number of threads appended. Each element under "obj" is a date group with "day",
	 * "year", "month" and a "thread" list, and each thread becomes one row.
	 */
	final int parseThreads(final ArrayList<Map<String, String>> data,
			Object returnObj) {
		int num = 0;
		ArrayList<Map<String, String>> arr = StringManager
				.getListMapByJson(returnObj);
		returnObj = arr.get(0).get("obj");
		arr = StringManager.getListMapByJson(returnObj);

		for (int j = 0; j < arr.size(); j++) {
			String day = arr.get(j).get("day");
			String year = arr.get(j).get("year") + "年";
			String month = arr.get(j).get("month") + "月";
			ArrayList<Map<String, String>> threads = StringManager
					.getListMapByJson(arr.get(j).get("thread"));
			for (int i = 0; i < threads.size(); i++) {
				num++;
				Map<String, String> map = threads.get(i);
				map.put("style", "1");
				map.put("hide", "not");
				// "pos" is the passed list's size plus one. When that list is this.data, this
				// equals the row's one-based position, so with 4 rows the next gets "5".
				map.put("pos", (data.size() + 1) + "");
				// A count of "0" becomes the "hide" marker, and any other count is kept as it is.
				map.put("comment_num", map.get("comment_num").equals("0") ? "hide" : map.get("comment_num"));
				map.put("like_num", map.get("like_num").equals("0") ? "hide" : map.get("like_num"));
				if(map.containsKey("is_fine")){
					// An is_fine of "1" hides the badge. Any other value shows 精 and puts three
					// full-width spaces in front of the title.
					if(map.get("is_fine").equals("1")){
						map.put("is_fine", "hide");
					}else{
						map.put("is_fine", "精");
						map.put("title", "　　　"+map.get("title"));
					}
				}
				map.put("delete", "删除");
				
				// The year label is shown only for a year different from yearText; otherwise it is
				// "hide".
				if(!yearText.equals(year))  map.put("year",year);
				else   map.put("year","hide");
				map.put("month", month);
				
				// Only the first thread of a group carries the day label, and later ones get
				// "hide_day". A first thread dated 今天 also hides month and year and drops its day
				// label.
				if (i == 0) {
					map.put("day", day);
					if (day.equals("今天")) {
						map.put("month", "hide");
						map.put("year", "hide");
						map.put("day", "hide_day");
					}
				} else {
					map.put("day", "hide_day");
				}
				this.data.add(map);
				adapter.notifyDataSetChanged();
			}
		}
		return num;
	}

}
