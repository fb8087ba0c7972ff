/*
 * Shows the logged-in user's favourite dishes as a paged list with pull-to-refresh, item click and
 * long-click handlers. The constructor creates the LoadManager. onCreateView inflates the layout
 * and runs init only while needInit is true, then clears it. init wires the list, adapter and
 * listeners, then registers the loading listener with LoadManager. loadData builds the page URL
 * and sends the reply to FavoriteDishDataCallback, and toggleFavorite sends a favourite change for
 * one dish.
 */
package amodule.user.view;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

// 我的收藏
public class FavoriteDish {
    AllActivity activity;
	View rootView;
	PtrClassicFrameLayout refreshLayout;
	public ListView listView = null;
	AdapterSimple adapter;
	public ArrayList<Map<String,String>> dishList;
	LoadManager loadManager = null;
	int page = 0;
	int pageCount = 0;
	private String userCode = "";
	public boolean isRefreshing = false;
	/**
	 * needInit makes init run only once across onCreateView calls.
	 */
	public boolean needInit = true;
	public FavoriteDish(AllActivity activity) {
		this.activity = activity;
		this.loadManager = new LoadManager(this.activity);
	}

	// 绑定布局
	public View onCreateView() {
		rootView = LayoutInflater.from(this.activity).inflate(R.layout.k, null);
		this.isRefreshing = false;
		if(this.needInit){
			this.init();
			this.needInit = false;
		}
		return rootView;
	}

	// 初始化，设置适配器。
	public void init() {
		this.initRefreshLayout();
		// userCode is read once here. Later requests use the user who was logged in when the list
		// was first set up.
		userCode = LoginManager.userInfo.get("code");
		this.listView = (ListView) rootView.findViewById(R.id.wm);
        this.listView.setDivider(null);
		this.dishList = new ArrayList<Map<String, String>>();
		this.adapter = new AdapterSimple(this.listView, this.dishList, R.layout.ch,
                new String[] {"img", "name", "burdens", "is_fine", "is_make_img", "all_click", "favorites"},
				new int[] {R.id.qh, R.id.qu, R.id.pV, R.id.qj, R.id.qn, R.id.pU, R.id.qg});
		// The view binder, click and long-click handlers all hold this object, so they share
		// dishList and adapter with it.
		this.adapter.setViewBinder(new FavoriteDishViewBinder(this));
		this.listView.setOnItemClickListener(new FavoriteDishItemClickListener(this));
		this.listView.setOnItemLongClickListener(new FavoriteDishItemLongClickListener(this));
		this.loadManager.setLoading(this.listView, this.adapter, true, new FavoriteDishLoadingListener(this));
	}

	private void initRefreshLayout(){
		refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(this.activity);
		refreshLayout.setPtrHandler(new FavoriteDishPtrHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	final void toggleFavorite(String code, boolean is_favorites){
		// is_favorites true sends "1" and false sends "2" as the favourite flag, with "dish" as
		// the fixed type.
		AppCommon.onFavoriteClick(
				this.activity,
				"dish",
				code,
				is_favorites ? "1" : "2",
				new FavoriteDishFavoriteCallback(this,this.activity));
	}

	// 加载数据
	public void loadData(final boolean isReset) {
		// isReset restarts at page 1. Otherwise the next page is requested, for example page 3
		// after page 2.
		if(isReset)
			this.page = 1;
		else this.page += 1;
		this.loadManager.changeMoreBtn("个人收藏", 50, -1, -1, page);
		// The type is fixed to favDish, and the page number comes from the step above.
		String requestUrl = StringManager.userDataUrl + "?code=" + userCode + "&type=favDish&page=" + this.page;
		ReqInternet.in().doGet(requestUrl, new FavoriteDishDataCallback(this,this.activity,isReset));
	}
}
