/*
 * Shows one user's threads as a tab of FriendHome. The constructor takes the user code and an
 * optional preloaded response, shares FriendHome's scroll and header layouts and builds the
 * adapter. initLoad resets paging, builds a spacer header sized from FriendHome's views and
 * registers the list with LoadManager. loadData uses the preloaded response the first time and
 * network pages after that. onLoaded passes each result to parseInfo and updates the more-button
 * and page.
 */
package amodule.user.view;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.DownRefreshList;

import amodule.user.activity.FriendHome;
import amodule.user.adapter.AdapterMySelfSubject;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class MyselfSubject extends TabContentView {
	public ArrayList<Map<String, String>> threadList;

	public AdapterMySelfSubject adapter;
	int page = 0;
	private int totalCount = 0;
	private String userCode = "";
	private AllActivity activity;
	/**
	 * Becomes true once cacheStr has been shown, so every later loadData call goes to the network.
	 */
	private boolean isLoadCache = false;
	private Object cacheStr;
	/**
	 * Set by initLoad so that the next parseInfo clears threadList first, which makes a reload
	 * replace the rows instead of adding to them.
	 */
	private boolean isFirstLoad = false;
	private View headView;
	private LoadManager loadManager;
	private String yearText = "";

	public MyselfSubject(AllActivity act, String code, Object returnObj) {
		contentView = View.inflate(act, R.layout.bJ, null);
		userCode = code;
		activity = act;
		cacheStr = returnObj;
		// FriendHome.instance must already exist when this tab is built.
		scrollLayout = FriendHome.instance.scrollLayout;
		headerLayout = FriendHome.instance.headerLayout;
		initViews();
	}

	@Override
	public void onResume(String str) {
		super.onResume(str);
		listView.setSelection(1);
	}

	private void initViews() {
		yearText = Tools.getDate("year")+"年";
		loadManager = new LoadManager(activity);
		listView = (DownRefreshList) contentView.findViewById(R.id.lg);
		listView.setDivider(null);
		threadList = new ArrayList<Map<String, String>>();
		adapter = new AdapterMySelfSubject(activity, listView, threadList,
				0, null, null);
		adapter.contentWidth = ToolsDevice.getWindowPx(activity).widthPixels
				- Tools.getDimen(activity, R.dimen.aX);
		adapter.scaleType = ImageView.ScaleType.CENTER_CROP;
		adapter.skipNextNotify = true;
	}
	
	/**
	 * Applies the same header sizing as initLoad but without the adapter check. It needs initLoad
	 * to have created headView, and any exception is reported instead of thrown.
	 */
	public void doReferesh(){
		int tabHost_h = Tools.getDimen(activity, R.dimen.eA);
		int bigImg_h = Tools.getTargetHeight(FriendHome.instance.bigImage);
		int userinfo_h = Tools.getTargetHeight(FriendHome.instance.userInfoText);
		int padding = Tools.getDimen(activity, R.dimen.f);
		LogManager.print(
				"d",
				"tabHost_h == " + tabHost_h + "\nbigImg_h == " + bigImg_h
						+ "\nuserinfo_h == " + userinfo_h + "\n");
		try {
			if (FriendHome.instance.userInfoText.getText() != null && !FriendHome.instance.userInfoText.getText().toString().equals("")) {
				// With user info text the height is tab bar + image + info + padding, for example
				// 50+300+80+10 = 440 px. Without it the height is 50+300 = 350 px.
				headView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h
								+ userinfo_h + padding));
			} else
				headView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h));
		} catch (Exception e) {
			LogManager.reportError("MyselfSubject头部局异常", e);
		}
	}

	@Override
	public void initLoad() {
		page = 0;
		isFirstLoad = true;
		headView = new View(activity);
		int tabHost_h = Tools.getDimen(activity, R.dimen.eA);
		int bigImg_h = Tools.getTargetHeight(FriendHome.instance.bigImage);
		int userinfo_h = Tools.getTargetHeight(FriendHome.instance.userInfoText);
		int padding = Tools.getDimen(activity, R.dimen.f);
		LogManager.print(
				"d",
				"tabHost_h == " + tabHost_h + "\nbigImg_h == " + bigImg_h
						+ "\nuserinfo_h == " + userinfo_h + "\n");
		// The header is sized only while the list has no adapter yet, so on first setup. Otherwise
		// this new headView gets no explicit layout params here.
		if (listView.getAdapter() == null) {
			try {
				if (FriendHome.instance.userInfoText.getText() != null && !FriendHome.instance.userInfoText.getText().toString().equals("")) {
					headView.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h
									+ userinfo_h + padding));
				} else
					headView.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h));
			} catch (Exception e) {
				LogManager.reportError("MyselfSubject头部局异常", e);
			}
		}

		loadManager.setLoading(listView, adapter, scrollLayout, headerLayout,
				headView, new MyselfSubjectLoadListener(this),
				new MyselfSubjectReloadClickListener(this));
		// Hidden right after registration.
		loadManager.loadMoreView.setVisibility(View.GONE);
	}

	final void loadData() {
		loadManager.changeMoreBtn("帖子", 50, -1,
				-1, page);
		// The preloaded response is used only once. The first call parses it with flag 50 and
		// shows FriendHome, and later calls request the current page over the network.
		if (cacheStr != null && !isLoadCache) {
			onLoaded(50, cacheStr);
			isLoadCache = true;
			FriendHome.instance.show();
		} else {
			String loadUrl = StringManager.userListUrl + "?code=" + userCode
					+ "&type=thread" + "&page=" + page;
			ReqInternet.in().doGet(loadUrl, new MyselfSubjectLoadCallback(this, activity));
		}
	}

	/**
	 * A loadingType of 50 or more means success. Otherwise nothing is parsed, loadCount stays 0,
	 * and only the more-button and page update run.
	 */
	final void onLoaded(int loadingType, Object onBack) {
		int loadCount = 0;
		if (loadingType >= 50) {
			loadCount = parseInfo(threadList, onBack);
		}
		if (totalCount == 0)
			totalCount = loadCount;
		// changeMoreBtn returns the page number to use next, which replaces page.
		page = loadManager.changeMoreBtn("帖子", loadingType, totalCount, loadCount,
				page);
	}

	/**
	 * The data argument is used only for "pos". Rows are always appended to threadList, and the
	 * method returns how many were added.
	 */
	public int parseInfo(ArrayList<Map<String, String>> data, Object returnObj) {
		if (isFirstLoad) {
			threadList.clear();
			isFirstLoad = false;
		}
		ArrayList<Map<String, String>> arr = StringManager
				.getListMapByJson(returnObj);
		returnObj = arr.get(0).get("obj");
		arr = StringManager.getListMapByJson(returnObj);

		int num = 0;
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
				map.put("pos", (data.size() + 1) + "");
				map.put("comment_num", map.get("comment_num").equals("0") ? "hide" : map.get("comment_num"));
				map.put("like_num", map.get("like_num").equals("0") ? "hide" : map.get("like_num"));
				if(map.containsKey("is_fine")){
					if(map.get("is_fine").equals("1")){
						map.put("is_fine", "hide");
					}else{
						map.put("is_fine", "精");
						map.put("title", "　　　"+map.get("title"));
					}
				}
				// The delete label reads 删除 only when the viewed user is the logged-in user, and
				// 不删 otherwise.
				map.put("delete", userCode.equals(LoginManager.userInfo.get("code"))?"删除":"不删");
				
				if(!yearText.equals(year))  map.put("year",year);
				else   map.put("year","hide");
				map.put("month", month);
				
				// Unlike MySubject, a first thread dated 今天 keeps its day label and hides only
				// month and year.
				if (i == 0) {
					map.put("day", day);
					if (day.equals("今天")) {
						map.put("month", "hide");
						map.put("year", "hide");
					}
				} else {
					map.put("day", "hide_day");
				}
				threadList.add(map);
			}
		}
		// An empty threadList shows the uC view. Otherwise the adapter is notified and the list is
		// made visible.
		if (threadList.size() == 0)
			contentView.findViewById(R.id.uC).setVisibility(View.VISIBLE);
		else {
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}
		return num;
	}
}
