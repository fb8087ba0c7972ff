/*
 * Builds a paged list of a user's fans or followed users for the user given by code, with the type
 * string choosing which list to fetch. onCreateView must be called first: it inflates the layout
 * and wires the pull-to-refresh frame and item clicks. It then sets up the adapter, which at once
 * starts the first load through LoadManager. requestPage builds the GET URL from code, type and
 * page and hands the reply to FansDataCallback. The page counter, dataList and adapter are package
 * fields that the helper listeners and callbacks created here reach through their reference back
 * to this object.
 */
package amodule.user.view;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import amodule.user.adapter.AdapterFansFollwers;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FansFollwersFragment {
	private final int initialPage = 1;
	private  View rootView;
	AdapterFansFollwers adapter;
	private  String requestUrl;
	private String code;
	private boolean hasLoaded;
	/**
	 * page holds the last requested page number. It starts at 0, so a first non-refresh request
	 * asks for page 1.
	 */
	int page = 0 ,pageCount = 0;
	
	ArrayList<Map<String, String>> dataList;
	AllActivity activity;
	LoadManager loadManager = null;
	
	PtrClassicFrameLayout refreshLayout;
    ListView listView;
    Handler handler = null;
    
    TextView tipView;
    
    String type;
	
	public FansFollwersFragment(){
		
	}
	
	public FansFollwersFragment(AllActivity activity , String type ,String code){
		this.activity = activity;
		this.type = type;
		this.code = code;
	}
	
	//绑定布局
	public  View onCreateView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.j, null);
		
		listView = (ListView) rootView.findViewById(R.id.mR);
		listView.setDivider(null);
		listView.setOnItemClickListener(new FansItemClickListener(this));
		
		initRefreshLayout();
		// Reset before initAdapter so that loadFirstPage, called from there, actually starts
		// loading for this fresh view.
		hasLoaded = false;
		loadManager = new LoadManager(activity);
		initAdapter();
		return rootView;
	}

	private void initRefreshLayout(){
		refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new FansRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}
	// 初始化，设置适配器。
	private  void initAdapter() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		tipView = (TextView) rootView.findViewById(R.id.uC);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new AdapterFansFollwers(activity, listView, dataList, R.layout.m,
				new String[] {"img", "nick_name", "info","fol_state","lv"}, new int[] {R.id.ww, R.id.xp, R.id.wx,R.id.wf,R.id.wS});

		adapter.placeholderRes = R.drawable.ag;
		adapter.roundCorner = 1;
		adapter.roundImgPixels = ToolsDevice.dp2px(this.activity, 500);
		this.handler = new FansMessageHandler(this);
		loadFirstPage();
	}

	private void loadFirstPage(){
		// hasLoaded keeps the initial load from being registered twice. It is set right after
		// setLoading.
		if(!hasLoaded) {
			Map<String, String> stat = new HashMap<>();
			stat.put("个人关注", this.type.equals("fans") ? "粉丝" : "关注");
			this.activity.loadingLayout.setVisibility(View.VISIBLE);
			this.loadManager.setLoading(this.listView, this.adapter, true, new FansLoadingListener(this));
			this.hasLoaded = true;
		}
	}

	final void requestPage(boolean isRefresh) {
		if(isRefresh){
			// A refresh restarts at page 1 and hides the load-more button. The button may still be
			// null if LoadManager has not created it.
			this.page = 1;
			if(loadManager.moreBtn != null){
				loadManager.moreBtn.setVisibility(View.GONE);
			}
		}else this.page += 1;
		this.loadManager.changeMoreBtn("粉丝关注", 50, -1, -1, this.page);
		// Example: with code abc, type fans and page 2 the URL ends in ?code=abc&type=fans&page=2.
		// The values are appended without URL encoding, and isRefresh is passed on to the
		// callback.
		this.requestUrl = StringManager.userDataUrl + "?code=" + this.code + "&type=" + this.type + "&page=" + this.page;
		ReqInternet.in().doGet(this.requestUrl, new FansDataCallback(this,this.activity,isRefresh));
	}
}
