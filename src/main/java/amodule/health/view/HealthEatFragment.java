/*
 * Lists healthy-eating ingredients for one health code. Once the view exists and is visible,
 * lazyLoad builds pull-to-refresh, the list and its adapter, shows the loading overlay and
 * registers EatRetryClick with a load manager. loadData requests the list and passes a
 * HealthEatLoadCallback that receives the response. dataList is shared by the adapter,
 * EatItemClickListener and selectLocation, and location names one ingredient to scroll to once the
 * data is in.
 */
package amodule.health.view;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 健康顾问 ：健康食材列表
 */
public class HealthEatFragment extends PreLoadFragment {

	AllActivity activity;
	private View rootView;
	private ListView listView;
	AdapterSimple adapter;
	private String healthCode;
	PtrClassicFrameLayout refreshLayout;
	/**
	 * Created in onCreateView, so each new view gets its own load manager.
	 */
	LoadManager loadManager = null;

	public boolean hasLoaded = false;
	private boolean viewCreated = false;
	/**
	 * Read by the adapter, EatItemClickListener and selectLocation alike, so a row's list position
	 * is its index here.
	 */
	ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Name of the ingredient to bring to the top, taken from the arguments; selectLocation clears
	 * it after one successful jump.
	 */
	private String location = "";

	public static HealthEatFragment newInstance(String code, String location) {
		HealthEatFragment f = new HealthEatFragment();
		Bundle b = new Bundle();
		b.putString("code", code);
		b.putString("location", location);
		f.setArguments(b);
		return f;
	}

	public void onAttach(Activity activity) {
		this.activity = (AllActivity) activity;
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		healthCode = getArguments().getString("code");
		location = getArguments().getString("location");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.health_list_fragment, null);
		loadManager = new LoadManager(activity);
		hasLoaded = false;
		viewCreated = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (viewCreated && isVisibleToUser && !hasLoaded) {
			initView();
		}
	}

	private void initView() {
		initRefresh();
		listView = (ListView) rootView.findViewById(R.id.health_list);
		listView.setOnItemClickListener(new EatItemClickListener(this));
		initAdapter();
		activity.loadingLayout.setVisibility(View.VISIBLE);
		// The retry listener does a plain load, while pull-to-refresh goes through
		// EatRefreshHandler with isRefresh true.
		loadManager.setLoading(listView, adapter, true, new EatRetryClick(this));
	}

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.refresh_layout);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout
				.setPtrHandler(new EatRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	private void initAdapter() {
		// Each key feeds the view id at the same index. The last three are visibility flags that
		// EatViewBinder handles instead of binding them as text.
		adapter = new AdapterSimple(listView, dataList, R.layout.health_eat_item,
				new String[]{"img", "name", "info",
						"good", "bad",
						"goodTitle", "badTitle",
						"line"},
				new int[]{R.id.eat_img, R.id.eat_name, R.id.eat_info, R.id.eat_good, R.id.eat_bad,
						R.id.good_title, R.id.bad_title, R.id.eat_line});
		adapter.setViewBinder(new EatViewBinder(this));
		adapter.roundImgPixels = Tools.getDimen(activity,
				R.dimen.round_img_radius);
	}

	protected void loadData(final boolean isRefresh) {
		String url = StringManager.API_HEALTH_EAT + "?code=" + healthCode;
		ReqInternet.in().doGet(url, new HealthEatLoadCallback(this, activity, isRefresh));
	}

	/**
	 * 滑动指定的食材到顶部
	 */
	final void selectLocation() {
		// A null or empty location means there is nothing to jump to.
		if (location != null && !location.equals("")) {
			int count = dataList.size();
			for (int i = 0; i < count; i++) {
				Map<String, String> map = dataList.get(i);
				// The first row whose name equals location wins, and location is then cleared so
				// later loads do not move the list again. If no row matches, location is kept for
				// the next call.
				if (location.equals(map.get("name"))) {
					location = null;
					listView.setSelection(i);
					return;
				}
			}
		}
	}

}
