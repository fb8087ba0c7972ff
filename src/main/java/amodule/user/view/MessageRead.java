/*
 * Builds and drives a paged message list for one message type inside an activity. onCreateView
 * inflates the layout and, on its first call only, runs init, which wires a header row, an adapter
 * sharing dataList, refresh and load-more callbacks, and click handlers. load requests one page
 * over HTTP and hands the reply to a DataLoadCallback. Call onCreateView before load or onDestroy,
 * because loadManager and dataList are created only in init.
 */
package amodule.user.view;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.widget.DownRefreshList;

import amodule.user.adapter.AdapterMainMsg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.network.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class MessageRead {
    public LoadManager loadManager;
    public ArrayList<Map<String,String>> dataList;
	public DownRefreshList listView = null;
	/**
	 * page is the last page requested: a refresh sets it to 1 and each later load adds one, so a
	 * refresh followed by two load-more calls asks for pages 1, 2 and 3.
	 */
	int page = 0, offset = 0;
	public boolean isLoading = false;
	/**
	 * Makes the wiring in init happen once; onCreateView clears it after the first run.
	 */
	public boolean needInit = true;
	AllActivity activity;
	private String userCode = "";
	String extraInfo = "";
	View rootView;
	AdapterMainMsg adapter;
	private TextView headerTextView;
	private String type = "all";

	public MessageRead(AllActivity activity, String type){
		this.activity = activity;
		this.type = type;
	}
	
	public View onCreateView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.cg, null);
		isLoading = false;
		if (needInit) {
			init();
			needInit = false;
		}
		return rootView;
	}

	public void onDestroy(){
		activity = null;
		rootView = null;
		adapter = null;
		dataList.clear();
	}
	
	public void init() {
		// Read once, at init time, from the current login info.
		userCode = LoginManager.userInfo.get("code");
        loadManager = new LoadManager(activity);
		listView = (DownRefreshList) rootView.findViewById(R.id.qN);
		listView.setDivider(null);

		dataList = new ArrayList<>();
        // 添加头部
        RelativeLayout headerRela = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.f, null);
        headerTextView = (TextView) headerRela.findViewById(R.id.cC);
        // The header is added as non-selectable, so taps on it reach its own click listener, not
        // the list's item listener.
        listView.addHeaderView(headerRela, null, false);
        headerRela.setOnClickListener(new HeaderClickListener(this));

        // The adapter holds the same dataList, so when callbacks change that list the rows shown
        // change too.
        adapter = new AdapterMainMsg(activity, listView, dataList, 0, null, null);
        adapter.imgResource = R.drawable.x;
		// The refresh and load-more callbacks get this instance so they can call back into load.
		loadManager.setLoading(listView, adapter, true, new RefreshCallback(this), new LoadMoreCallback(this));

		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

    final void onMessageSelected(Map<String,String> item) {
    }

	public void load(boolean isRefresh) {
		String url;
		// A refresh restarts paging, clears the global message count and shows the activity's
		// loading layout.
		if (isRefresh) {
			page = 1;
			offset = 0;
            AppCommon.messageNum = 0;
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
		} else {
			page++;
		}

		url = "https://api.recipes.example/home5/getNewsInfo/?type="+this.type+"&page=" + page;
        loadManager.changeMoreBtn("美食圈消息",2,-1,-1,page);
		// isRefresh is passed on so the reply handler knows whether this is a fresh first page or
		// an added one.
		ReqInternet.doGet(url, new DataLoadCallback(this,activity, isRefresh));
	}

}
