/*
 * Shows another user's fans as a tab of FriendHome. The constructor stores the user code, inflates
 * the layout, shares FriendHome's scroll and header layouts, and builds the fans adapter with a
 * row-click listener. initLoad clears the page and items, hides the list, builds a spacer header
 * and registers with LoadManager. loadData requests the current page, and FansLoadCallback appends
 * the results and shows the list. notifiMessage forwards messages to the static handler when one
 * is set.
 */
package amodule.user.view;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.DownRefreshList;

import amodule.user.activity.FriendHome;
import amodule.user.adapter.AdapterFansFollwers;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class OtherHomepageFans extends TabContentView {
	AllActivity activity;
	LoadManager loadManager;
	AdapterFansFollwers adapter;
	ArrayList<Map<String, String>> items;

	private int screenWidth;
	private int itemWidth;

	int page = 0;
	int totalCount = 0;
	private String userCode = "";

	/**
	 * Message types for notifiMessage, copied into msg.what.
	 */
	public final static int MSG_REFRESH = 0;
	public final static int MSG_LOAD_MORE = 1;
	public final static int MSG_UPDATE = 2;

	public OtherHomepageFans(AllActivity act, String strCode) {
		activity = act;
		userCode = strCode;
		contentView = View.inflate(act, R.layout.c_user_friend_fans, null);
		// Shares FriendHome's scroll and header layouts, like MyselfSubject.
		scrollLayout = FriendHome.instance.scrollLayout;
		headerLayout = FriendHome.instance.headerLayout;
		initViews();
	}

	private void initViews() {
		screenWidth = ToolsDevice.getWindowPx(activity).widthPixels;
		// Integer division, so a 1080 px wide screen gives 38.
		itemWidth = screenWidth / 28;
		loadManager = new LoadManager(activity);
		listView = (DownRefreshList) contentView.findViewById(R.id.mR);
		listView.setDivider(null);
		items = new ArrayList<Map<String, String>>();
		adapter = new AdapterFansFollwers(activity, listView, items,
				R.layout.m, new String[] { "img", "nickName","folState" }, new int[] {
						R.id.ww, R.id.xp ,R.id.wf });
		adapter.roundCorner = 1;
		// Avatar images are rounded using 50 dp converted to pixels.
		adapter.roundImgPixels = ToolsDevice.dp2px(activity, 50.0F);
		listView.setOnItemClickListener(new OtherHomepageFansItemClickListener(this));
	}

	@Override
	public void initLoad() {
		page = 0;
		items.clear();
		// The list stays hidden until FansLoadCallback makes it visible after a load.
		listView.setVisibility(View.GONE);
		View headView = new View(activity);
		int tabHost_h = Tools.getDimen(activity, R.dimen.eA);
		int bigImg_h = Tools.getTargetHeight(FriendHome.instance.bigImage);
		int userinfo_h = Tools.getTargetHeight(FriendHome.instance.userInfoText);
		// The header is sized only on first setup, while the list has no adapter. Unlike
		// MyselfSubject there is no padding, so 50+300 = 350 px without user info and 50+300+80 =
		// 430 px with it.
		if (listView.getAdapter() == null) {
			if (FriendHome.instance.userInfoText.getText().toString().equals(""))
				headView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h));
			else
				headView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, tabHost_h + bigImg_h
								+ userinfo_h));
		}

		loadManager.setLoading(listView, adapter, scrollLayout, headerLayout,
				headView, new OtherHomepageFansMoreClickListener(this),
				new OtherHomepageFansReloadClickListener(this));
	}

	final void loadData() {
		loadManager.changeMoreBtn("粉丝关注", 50, -1,-1, page);
		String loadUrl = StringManager.userListUrl + "?code=" + this.userCode+ "&type=fans" + "&page=" + page;
		ReqInternet.in().doGet(loadUrl, new FansLoadCallback(this, activity));
	}
	
	@Override
	public void onResume(String str) {
		// "resume" reloads from page 0 and passes "0" to the base class. Any other string goes
		// straight through to the base class.
		if (str.equals("resume")) {
			initLoad();
			super.onResume("0");
		} else
			super.onResume(str);
	}

	// 消息接收处理器
	private static Handler handler = null;

	/**
	 * id goes into arg1 for every type, and only MSG_UPDATE carries obj. An unknown type leaves
	 * what at 0, the same as MSG_REFRESH. The message is dropped while handler is null.
	 */
	public static void notifiMessage(int type, int id, String obj) {
		Message msg = new Message();
		msg.arg1 = id;
		LogManager.print("d", "********id******" + id);
		switch (type) {
		case MSG_REFRESH:
			msg.what = MSG_REFRESH;
			break;
		case MSG_LOAD_MORE:
			msg.what = MSG_LOAD_MORE;
			break;
		case MSG_UPDATE:
			msg.what = MSG_UPDATE;
			msg.obj = obj;
			break;
		default:
			break;
		}
		if (handler != null)
			handler.sendMessage(msg);
	}
}
