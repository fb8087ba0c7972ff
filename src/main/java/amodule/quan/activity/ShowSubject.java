/*
 * Post-detail screen. loadData fetches the post and loadReplies fetches numbered pages of floors.
 * Pages are handed to addReplies, which fills the header from the thread, appends unseen floors to
 * replyList (the list AdapterQuanShowSubject draws) and decides whether every page is in. Taps
 * from the header and adapter arrive as Message codes on handler and lead to startReply,
 * openReport or goForum. A reply typed in BarSubjectReply returns through replayBack and is
 * posted. Its result goes to the static replyHandler, which other screens can also reach through
 * notifiMessage.
 */
package amodule.quan.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import amodule.other.activity.QuanReport;
import amodule.quan.adapter.quan.AdapterQuanShowSubject;
import amodule.quan.db.channel.ChannelManage;
import amodule.quan.view.BarSubjectFloorOwner;
import amodule.quan.view.BarSubjectReply;
import amodule.quan.view.BarSubjectReply1;
import amodule.user.activity.login.UserLogin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 帖子详情：楼主、楼层和楼中回复，分页加载；回复（文字、表情，带图走发帖页）、收藏、举报；
 * 管理员可加精、推荐到首页
 */
public class ShowSubject extends AllActivity implements BarSubjectReply.ReplyCallback {
	/** 回复结果的接收者，UploadSubject回复带图时也发到这里 */
	private static Handler replyHandler = null;

	/**
	 * Set from the intent. Used in every request and passed to the adapter, favourite and report
	 * calls.
	 */
	String subjectCode = "";
	String subjectTitle = "";
	/** 帖子作者的code，只看楼主用 */
	String ownerCode = "";
	/** 要定位的楼层号，0为不定位 */
	int floorNum = 0;
	int commentNum = 0;
	/**
	 * Last requested page of floors. It is 0 until loadReplies first runs.
	 */
	int currentPage = 0;
	/**
	 * Page size. While 0, only an empty page marks loading as finished.
	 */
	int everyPage = 0;
	int floorPage = 1;
	boolean allLoaded = false;
	/**
	 * Chooses the state sent to onFavoriteClick: "1" when already a favourite, "2" otherwise.
	 */
	boolean isFavorite = false;
	/**
	 * When on, addReplies keeps only floors whose code equals ownerCode.
	 */
	boolean filterOn = false;
	/** loadData之后的第一页：先清掉旧的楼层 */
	boolean isFirstRefresh = false;
	/**
	 * Set while a reply post is in flight. It blocks a second send until the callback clears it.
	 */
	boolean isReplying = false;
	String isLike = "1";
	String replyFlag = "";
	/** 回复的楼层（floorId, nickName），null为回复楼主 */
	Map<String, String> replyTarget = null;
	ArrayList<Map<String, String>> replyList = new ArrayList<Map<String, String>>();

	AdapterQuanShowSubject adapter;
	BarSubjectFloorOwner floorOwner;
	BarSubjectReply1 bottomBar;
	BarSubjectReply replyBar;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	LinearLayout listLayout;
	FooterView footerView;
	View morePanel;
	TextView filterBtn;
	ImageView favoriteIcon;
	TextView favoriteText;

	/**
	 * 5 举报帖子，7 回复楼主，8/22 回复楼层，24 去圈子
	 */
	Handler handler = new Handler() {
		// The cast is unchecked because codes 8 and 22 carry a floor map in msg.obj.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 5:
					openReport();
					break;
				case 7:
					startReply(null);
					break;
				case 8:
				case 22: {
					// 8 carries the floor as "floorId", 22 as "id".
					Map<String, String> map = (Map<String, String>) msg.obj;
					// A new map with just floorId and nickName is passed on, so startReply gets
					// the same shape whichever code arrived.
					Map<String, String> target = new HashMap<String, String>();
					target.put("floorId", map.get(msg.what == 8 ? "floorId" : "id"));
					target.put("nickName", map.get("nickName"));
					startReply(target);
					break;
				}
				case 24:
					// Code 24 carries the forum name, and String.valueOf turns a null obj into
					// "null" instead of throwing.
					goForum(String.valueOf(msg.obj));
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("帖子", 2, 0, R.layout.cO, R.layout.a_quan_show_subject);
		Intent intent = getIntent();
		subjectCode = intent.getStringExtra("subjectCode");
		floorNum = intent.getIntExtra("floorNum", 0);
		if (intent.getStringExtra("title") != null) {
			subjectTitle = intent.getStringExtra("title");
		}
		// Every new ShowSubject replaces the shared static handler, so the latest screen receives
		// reply results.
		replyHandler = new ReplyHandler(this);
		initViews();
		// The same listener serves the first load, its retry, and each later "more" tap.
		loadManager.setLoading(listView, adapter, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first call (and its retry) loads the thread; later calls load the next page of floors.
				if (currentPage == 0 && replyList.isEmpty()) {
					loadData(false);
				} else {
					loadReplies();
				}
			}
		});
	}

	private void initViews() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.quan_subject_refresh);
		// Pull-to-refresh tuning: resistance 1.7, refresh after pulling 1.2 times the header
		// height, fires on release, and keeps the header shown while refreshing.
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PullRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		listView = (ListView) findViewById(R.id.quan_subject_list);
		listView.setOnTouchListener(new KeyboardTouchListener(this));

		floorOwner = new BarSubjectFloorOwner(this, handler);
		// The post header is the only header view, which is why locateFloor adds
		// getHeaderViewsCount to the index.
		listView.addHeaderView(floorOwner.getView());
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		footerView = new FooterView(this);
		// listLayout is the footer. FooterView is created now but added to it only once all floors
		// are loaded.
		listView.addFooterView(listLayout);
		// The adapter draws replyList directly, so changes to the list appear after
		// notifyDataSetChanged.
		adapter = new AdapterQuanShowSubject(this, listView, replyList, handler, subjectCode);

		bottomBar = (BarSubjectReply1) findViewById(R.id.quan_subject_bottom_bar);
		replyBar = new BarSubjectReply(this, "回复楼主", "ShowSubject");
		// The reply bar starts hidden. addReplies shows the bottom bar once the post arrives.
		replyBar.hide();

		morePanel = findViewById(R.id.quan_subject_more_panel);
		findViewById(R.id.quan_subject_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		filterBtn = (TextView) findViewById(R.id.quan_subject_filter);
		filterBtn.setOnClickListener(new ToggleVisibilityListener(this));
		favoriteIcon = (ImageView) findViewById(R.id.quan_subject_favorite_icon);
		favoriteText = (TextView) findViewById(R.id.quan_subject_favorite_text);
		findViewById(R.id.quan_subject_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePanel.setVisibility(View.GONE);
				if (!LoginManager.isLogin()) {
					goLogin();
					return;
				}
				// Not logged in goes to login first, since favouriting needs an account.
				AppCommon.onFavoriteClick(ShowSubject.this, "subject", subjectCode, isFavorite ? "1" : "2", new FavoriteCallback(ShowSubject.this, ShowSubject.this));
			}
		});
		findViewById(R.id.quan_subject_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePanel.setVisibility(View.GONE);
				openReport();
			}
		});
		View essence = findViewById(R.id.quan_subject_essence);
		View recommend = findViewById(R.id.quan_subject_recommend);
		// Essence and recommend are for managers only. For everyone else both entries are hidden.
		if (LoginManager.isManager()) {
			essence.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					morePanel.setVisibility(View.GONE);
					new AlertDialog.Builder(ShowSubject.this).setTitle("加精").setMessage("将该帖设为精华？")
							.setPositiveButton("确定", new EssenceClickListener(ShowSubject.this))
							.setNegativeButton("取消", new CancelDialogListener(ShowSubject.this)).create().show();
				}
			});
			recommend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					morePanel.setVisibility(View.GONE);
					new AlertDialog.Builder(ShowSubject.this).setTitle("推荐").setMessage("将该帖推荐到首页？")
							.setPositiveButton("确定", new RecommendClickListener(ShowSubject.this))
							.setNegativeButton("取消", new DialogCancelListener(ShowSubject.this)).create().show();
				}
			});
		} else {
			essence.setVisibility(View.GONE);
			recommend.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载帖子：先取帖子（ThreadPageCallback），它再加载楼层
	 * @param isRefresh 下拉刷新/筛选时为true，从第一页重新加载
	 */
	void loadData(boolean isRefresh) {
		// These flags make the next addReplies replace the header and start the end-of-list check
		// again.
		isFirstRefresh = true;
		allLoaded = false;
		String url = StringManager.threadInfoUrl + "?code=" + subjectCode;
		// The floor to locate decides the first page the server returns.
		if (!isRefresh && floorNum > 1) {
			url += "&floorNum=" + floorNum;
		}
		ReqInternet.in().doGet(url, new ThreadPageCallback(this, this, isRefresh));
	}

	/**
	 * 加载下一页楼层
	 */
	void loadReplies() {
		// ThreadPageCallback may have emptied replyList just before.
		adapter.notifyDataSetChanged();
		// The counter rises before the request, so the first call asks for page=1.
		currentPage++;
		loadManager.changeMoreBtn("回复", 50, -1, -1, currentPage);
		String url = StringManager.threadInfoUrl + "?code=" + subjectCode + "&page=" + currentPage;
		// The current isFirstRefresh goes to the callback, so it knows whether this page follows a
		// fresh loadData.
		ReqInternet.in().doGet(url, new CommentListCallback(this, this, isFirstRefresh));
	}

	/**
	 * 加入一页楼层（只看楼主时只加楼主的楼层），第一页时显示楼主
	 * @return 本页的楼层数
	 */
	int addReplies(Map<String, String> dataMap, boolean isRefresh) {
		ArrayList<Map<String, String>> threads = StringManager.getListMapByJson(dataMap.get("the_thread"));
		// The header updates on the first page after loadData, or on any page while the owner's
		// code is still unknown.
		if (threads.size() > 0 && (isFirstRefresh || ownerCode.length() == 0)) {
			Map<String, String> thread = threads.get(0);
			ArrayList<Map<String, String>> customers = StringManager.getListMapByJson(thread.get("customer"));
			if (customers.size() > 0) {
				ownerCode = customers.get(0).get("code");
			}
			floorOwner.setData(subjectCode, thread);
			// The bottom bar starts hidden; it shows once the thread is there, unless a reply is being typed.
			if (replyTarget == null && replyBar.getUnicodeText().length() == 0) {
				replyBar.hide();
				bottomBar.show();
			}
		}
		isFirstRefresh = false;
		ArrayList<Map<String, String>> floors = StringManager.getListMapByJson(dataMap.get("floors"));
		for (Map<String, String> floor : floors) {
			if (filterOn && !ownerCode.equals(floor.get("code"))) {
				continue;
			}
			// Floors whose id is already in the list are skipped, so overlapping pages or a
			// re-added reply do not duplicate.
			if (indexOfFloor(floor.get("id")) < 0) {
				replyList.add(floor);
			}
		}
		// Example: with everyPage 20, a page of 12 floors ends loading and a page of 20 does not.
		// While everyPage is 0, only an empty page ends it.
		allLoaded = floors.size() == 0 || (everyPage > 0 && floors.size() < everyPage);
		// The getParent check keeps the footer from being added twice.
		if (allLoaded && footerView.getParent() == null) {
			listLayout.addView(footerView);
		}
		// This is the raw count from the server, including floors the owner-only filter skipped.
		return floors.size();
	}

	private int indexOfFloor(String id) {
		for (int i = 0; i < replyList.size(); i++) {
			if (replyList.get(i).get("id").equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 滚动到要定位的楼层
	 */
	void locateFloor() {
		for (int i = 0; i < replyList.size(); i++) {
			// The floor number is compared as text with each floor's num. Example: floorNum 5
			// found at index 3 selects list row 4. With no match, nothing scrolls.
			if (String.valueOf(floorNum).equals(replyList.get(i).get("num"))) {
				listView.setSelection(i + listView.getHeaderViewsCount());
				return;
			}
		}
	}

	/**
	 * 打开回复栏
	 * @param target 回复的楼层（floorId, nickName），null为回复楼主
	 */
	void startReply(Map<String, String> target) {
		if (!LoginManager.isLogin()) {
			goLogin();
			return;
		}
		// A null target posts a new floor (type "floor", hint "回复楼主"). A map posts a comment in
		// that floor, with a hint naming its author.
		replyTarget = target;
		bottomBar.hide();
		replyBar.show();
		String hint = target == null ? "回复楼主" : "回复 " + target.get("nickName");
		replyBar.setValue(target == null ? "floor" : "comment", hint, true, "请输入回复内容", null, target, this);
	}

	/**
	 * 回复栏发送：没有floorId为新楼层，有则为楼中回复
	 */
	@Override
	public void replayBack(String type, ViewGroup layout, Map<String, String> currentBar, Object data) {
		if (!LoginManager.isLogin()) {
			goLogin();
			return;
		}
		if (isReplying) {
			Tools.showToast(this, "正在回复中,请稍后~");
			return;
		}
		isReplying = true;
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", "upload");
		params.put("thread_code", subjectCode);
		// A floorId from the bar makes the post a reply inside that floor. Without one, it becomes
		// a new floor.
		if (currentBar != null && currentBar.get("floorId") != null) {
			params.put("floor_id", currentBar.get("floorId"));
		}
		params.put("content", data.toString());
		ReqInternet.in().doPost(StringManager.postThreadUrl, params, new InternetCallback(this) {
			@Override
			public void loaded(int flag, String url, Object obj) {
				// The guard is released on both success and failure, so a failed send can be
				// retried.
				isReplying = false;
				if (flag >= 50) {
					replyBar.setText("", false);
					replyBar.hide();
					replyTarget = null;
					bottomBar.show();
					// Success is passed on as message 14 with the server's JSON, through the same
					// route used for replies with images.
					notifiMessage(14, 0, obj.toString());
				} else {
					toastFaildRes(flag, true, obj);
				}
			}
		});
	}

	/**
	 * 新回复加入列表：楼中回复加到它的楼层，否则为新楼层
	 */
	static void addReplyItem(ShowSubject subject, String json) {
		// Only the first entry of the returned JSON is used. An empty result changes nothing.
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(json);
		if (list.size() == 0) {
			return;
		}
		Map<String, String> item = list.get(0);
		String floorId = item.get("floor_id");
		// A reply inside a floor is added only when that floor is loaded. Its comments are rebuilt
		// as a JSON array with the new item last and stored back as a string.
		if (floorId != null && floorId.length() > 0) {
			int index = subject.indexOfFloor(floorId);
			if (index > -1) {
				Map<String, String> floor = subject.replyList.get(index);
				JSONArray comments = new JSONArray();
				for (Map<String, String> comment : StringManager.getListMapByJson(floor.get("comments"))) {
					comments.put(new JSONObject(comment));
				}
				comments.put(new JSONObject(item));
				floor.put("comments", comments.toString());
				// The adapter's cached view for this floor is dropped, so the next draw picks up
				// the new comments.
				subject.adapter.floorCache.remove(floorId);
			}
		} else if (subject.indexOfFloor(item.get("id")) < 0) {
			subject.replyList.add(item);
		}
		subject.adapter.notifyDataSetChanged();
	}

	/**
	 * 回复结果：13失败，14成功（data为服务端返回的json）
	 */
	public static void notifiMessage(int what, int arg1, String str) {
		// After the owning screen is destroyed the handler is null, and messages are dropped.
		if (replyHandler != null) {
			replyHandler.sendMessage(replyHandler.obtainMessage(what, arg1, 0, str));
		}
	}

	void openReport() {
		if (!LoginManager.isLogin()) {
			goLogin();
			return;
		}
		Intent intent = new Intent(this, QuanReport.class);
		// The report page sees "1" for a post and "2" to allow its admin section.
		intent.putExtra("isQuan", "1");
		intent.putExtra("nickName", "举报 " + subjectTitle);
		intent.putExtra("code", subjectCode);
		intent.putExtra("repType", "1");
		intent.putExtra("subjectCode", subjectCode);
		intent.putExtra("isShowAdmin", "2");
		startActivity(intent);
	}

	/**
	 * 回到圈子页并选中这个圈子
	 */
	void goForum(String forumName) {
		// The main tab switches to index 1 even when the channel lookup below is skipped.
		if (MainTab.tabHost != null) {
			MainTab.tabHost.setCurrentTab(1);
		}
		if (MainTab.instance != null && MainTab.instance.tabActivities.get(1) != null && ChannelManage.userChannels != null) {
			MainQuan quanTab = (MainQuan) MainTab.instance.tabActivities.get(1);
			for (int i = 0; i < ChannelManage.userChannels.size(); i++) {
				// The pager moves to the first user channel with this exact name. If none matches,
				// it stays where it is, and the page finishes in both cases.
				if (ChannelManage.userChannels.get(i).getName().equals(forumName)) {
					quanTab.indicator.setViewPagerItem(i);
					break;
				}
			}
		}
		finish();
	}

	void goLogin() {
		startActivity(new Intent(this, UserLogin.class));
	}

	@Override
	public void onBackPressed() {
		// An open reply bar closes first.
		if (findViewById(R.id.R).getVisibility() == View.VISIBLE) {
			// Clearing the target and draft lets addReplies swap the bars again on the next page
			// load.
			replyTarget = null;
			replyBar.setText("", false);
			replyBar.hide();
			bottomBar.show();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The static handler is cleared only if it still belongs to this instance, so a newer
		// ShowSubject keeps receiving results.
		if (replyHandler instanceof ReplyHandler && ((ReplyHandler) replyHandler).subject == this) {
			replyHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * 楼层都加载完后列表底部的空白；回复成功后滚到底部显示新楼层
	 */
	class FooterView extends View {
		FooterView(Context context) {
			super(context);
			setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.quan_footer_height));
		}

		void replyOver() {
			// getCount includes the header and footer, so this selects the footer at the very
			// bottom.
			listView.setSelection(listView.getCount() - 1);
		}
	}
}
