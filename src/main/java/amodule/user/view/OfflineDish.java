/*
 * Lists the dishes kept in local storage page by page in a pull-to-refresh list. onCreateView
 * inflates a new root on each call but runs init only the first time. init reads the user code,
 * sets up the refresh frame, list, adapter, binder and click listeners, and registers with the
 * activity's LoadManager. loadData reads one page from DataOperate, reshapes each dish for the
 * adapter, and updates paging, the empty view and the refresh state in the same call.
 */
package amodule.user.view;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.dish.db.DataOperate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineDish{
	View rootView;
	AllActivity activity;
	public ListView listView = null;
	AdapterSimple adapter;
	private PtrClassicFrameLayout refreshLayout;
	private int page = 0;
	private int totalCount = 0;
	public ArrayList<Map<String, String>> items;
	private String code = "";
	public boolean loading = false;
	/**
	 * Guards init so that it runs once per instance.
	 */
	public boolean firstLoad = true;
	
	public OfflineDish(AllActivity activity) {
		this.activity = activity;
	}
	
	public View onCreateView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.r, null); 
		loading = false;
		if(firstLoad){
			init();
			firstLoad = false;
		}
		return rootView;
	}

	/**
	 * Requires init to have run, since items is created there. Afterwards this object holds no
	 * activity, root view or adapter.
	 */
	public void onDestroy(){
		activity = null;
		rootView = null;
		adapter = null;
		items.clear();
	}
	
	public void init() {
		code = LoginManager.userInfo.get("code"); 
		initRefresh();
		listView = (ListView) rootView.findViewById(R.id.xr);
		listView.setDivider(null);
		items = new ArrayList<Map<String, String>>();
		// The key and id arrays pair up by index ("img" with qh, "name" with qu and so on), so
		// both must keep the same order and length.
		adapter = new AdapterSimple(listView, items, R.layout.ch,
				new String[]{"img", "name", "burdens","is_fine","is_make_img","all_click","favorites"}, new int[]{R.id.qh, R.id.qu, R.id.pV,R.id.qj,R.id.qn,R.id.pU,R.id.qg}
				);
		adapter.roundImgPixels = Tools.getDimen(activity, R.dimen.e);
		adapter.setViewBinder(new OfflineDishNameWidthBinder(this));
		
		activity.loadManager.setLoading(listView, adapter, true, new OfflineDishReloadClickListener(this));
		listView.setOnItemClickListener(new OfflineDishItemClickListener(this));
		listView.setOnItemLongClickListener(new OfflineDishItemLongClickListener(this));
	}
	
	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pi);
		refreshLayout.setLastUpdateTimeRelateObject(activity);
		refreshLayout.setPtrHandler(new OfflineDishPtrHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}
	
	/**
	 * Sends the opposite of the current state: an is_fav of "2" sends "1", and any other value
	 * sends "2". The result goes to an OfflineDishLoadCallback.
	 */
	private void toggleFavorite(Map<String, String> dish){
		final boolean is_fav = dish.get("is_fav").equals("2");
		AppCommon.onFavoriteClick(activity, "dish", dish.get("code"),
				is_fav ? "1" : "2", new OfflineDishLoadCallback(this, activity));
	}
	
	/**
	 * isReflush restarts at page 1 and clears items; otherwise the page goes up by one and rows
	 * are appended.
	 */
	public void loadData(final boolean isReflush){
		if(isReflush)
			page = 1;
		else 
			page++;
		activity.loadManager.changeMoreBtn("个人收藏",50, -1, -1, page);
		// The page is read from local storage in this call, so parsing, view updates and
		// refreshComplete all happen before the method returns.
		ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(DataOperate.loadPageBuyBurden(activity,page));
		loading = true; 
		if(isReflush){
			items.clear();
		}
		int loadCount = arr.size();
		for (int i = 0; i < arr.size(); i++) {
			Map<String, String> map = arr.get(i);
			// Each dish's "burden" JSON list is turned into one comma-joined string of ingredient
			// names.
			List<Map<String, String>> burdens = StringManager.getListMapByJson(map.get("burden"));
			StringBuffer temp = new StringBuffer();
			for (Map<String, String> key : burdens) {
				temp.append(key.get("name"));
				temp.append(",");
			}
			// drop the trailing comma
			map.put("burdens", temp.length() > 0 ? temp.toString().substring(0,temp.toString().length()-1) : "");
			// "2" shows the label, anything else hides it
			map.put("is_fine", "2".equals(map.get("is_fine")) ? "精" : "hide");
			// Works the same way: "2" shows 步骤图, and anything else hides it.
			map.put("is_make_img", "2".equals(map.get("is_make_img")) ? "步骤图" : "hide");
			items.add(arr.get(i));
		}
		// After a refresh the list moves to position 1.
		if(isReflush)listView.setSelection(1);
		if(totalCount == 0)
			totalCount = loadCount;
		// The second call passes the real counts, and the page it returns replaces page.
		page =  activity.loadManager.changeMoreBtn("个人收藏",50, totalCount, loadCount, page);
		// The empty view and the list are switched so that exactly one of them is visible.
		if(items.size() == 0){
			rootView.findViewById(R.id.xs).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.xs).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		activity.loadingLayout.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		refreshLayout.refreshComplete();
	}
}
