/*
 * Shows a searchable, pull-to-refresh list of friends to pick from. onCreate reads the "Activity"
 * and "value" extras. initView then sets up the header buttons, search box, refresh layout and
 * adapter, and calls loadFriends, which registers the list with LoadManager. refreshData empties
 * the list and requests the friend data again with an HTTP GET, whose response goes to MyCallBack.
 */
package amodule.quan.activity;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import amodule.quan.adapter.quan.AdapterQuanFriend;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class FriendQuan extends AllActivity {
	ArrayList<Map<String, String>> searchResults;// 搜索结果列表


	private ListView listView;
	private EditText searchEdit;// 搜索

	PtrClassicFrameLayout refreshLayout;

	ArrayList<Map<String, String>> friendList;// 数据
	AdapterQuanFriend friendAdapter;

	LoadManager loadManager2 = null;
	int pageNumber = 0;
	int pageSize = 0;
	String activityName;


	private String extraValue = "";//额外传递信息

	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("通知好友",2,0,R.layout.cO,R.layout.s);
		loadManager2 = new LoadManager(this);
		isLoading = false;
		activityName = this.getIntent().getStringExtra("Activity");
		extraValue = this.getIntent().getStringExtra("value");
		// A missing value extra becomes an empty string, which is what the adapter receives.
		if(extraValue == null){
			extraValue = "";
		}
		initView();
	}


	private void initView() {
		TextView txtleft = (TextView) findViewById(R.id.tE);
		txtleft.setText("关闭");
		txtleft.setVisibility(View.VISIBLE);


		findViewById(R.id.tD).setVisibility(View.GONE);//标题 

		TextView txtRight = (TextView) findViewById(R.id.tI);
		txtRight.setText("确定");
		txtRight.setVisibility(View.VISIBLE);
		// The right header button confirms the selection through ConfirmClickListener.
		txtRight.setOnClickListener(new ConfirmClickListener(this));

		searchEdit = (EditText) findViewById(R.id.cv);
		searchEdit.addTextChangedListener(searchWatcher);

		loadingLayout.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.dZ);
		initRefreshLayout();
		listView.setDivider(null);
		searchResults = new ArrayList<Map<String, String>>();
		friendList = new ArrayList<Map<String, String>>();
		// The from keys and to ids pair by index: userImg to dY, userName to ei, flag to dX.
		friendAdapter = new AdapterQuanFriend(this, listView, friendList, R.layout.u,
				new String[]{"userImg", "userName", "flag"},
				new int[]{R.id.dY, R.id.ei, R.id.dX}, extraValue);
		friendAdapter.roundImgPixels = ToolsDevice.dp2px(this, 500.0F);
		friendAdapter.roundCorner = 1;
		loadFriends();
	}


	private void initRefreshLayout() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new FriendRefreshHandler(this));

		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, a refresh starts on release once the pull reaches 1.2 times
		// the header height. The header stays shown while the refresh runs.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);

	}


	TextWatcher searchWatcher = new FriendSearchWatcher(this);

	private void loadFriends() {
		// isLoading is only set back to false in onCreate, so the LoadManager registration happens
		// at most once per activity instance and later calls do nothing.
		if(!isLoading){
			loadingLayout.setVisibility(View.VISIBLE);
			loadManager2.setLoading(listView, friendAdapter, true,
					new FriendLoadCallback(this));
			isLoading = true;
		}
	}

	final void refreshData(boolean isClean) {
		// Both lists are cleared and the adapter is notified before the request is sent, so the
		// list shows empty until the response is handled.
		searchResults.clear();
		friendList.clear();
		friendAdapter.notifyDataSetChanged();
		String quanURL = StringManager.W;
		ReqInternet.in().doGet(quanURL, new MyCallBack(FriendQuan.this, this));
	}

	/**
	 * Packs num into arg1 and str into obj. Only flag 15 sets what to 15; any other flag leaves
	 * what at its default 0.
	 */
	public static void notifiMessage(int flag, int num, String str) {
		Message ms = new Message();
		ms.arg1 = num;
		ms.obj = str;
		switch (flag) {
			case 15:
				ms.what = 15;
				break;
			default:
				break;
		}
	}


}
