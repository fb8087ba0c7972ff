/*
 * Lists health elements, each with a name and info, for one health code. Once the view exists and
 * is visible, lazyLoad builds pull-to-refresh, the list and its adapter, registers
 * HealthElementClickListener with the load manager and shows the loading overlay. loadData then
 * requests the list with a HealthElementLoadCallback. A loading flag, rather than a loaded flag,
 * gates lazyLoad.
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
 * 健康顾问：健康要素列表
 */
public class HealthElementFragment extends PreLoadFragment {

	AllActivity activity;
	private View rootView;
	private ListView listView;
	AdapterSimple adapter;

	String healthCode;
	LoadManager loadManager = null;
	PtrClassicFrameLayout refreshLayout;

	/**
	 * lazyLoad sets up views only while this is false. loadData sets it to true and onCreateView
	 * resets it, so the views are rebuilt on each lazyLoad call until the first request starts.
	 */
	public boolean loading = false;
	private boolean viewCreated = false;
	/**
	 * The adapter built in initView is created over this list.
	 */
	ArrayList<Map<String, String>> dataList = new ArrayList<>();

	public static HealthElementFragment newInstance(String code) {
		HealthElementFragment f = new HealthElementFragment();
		Bundle b = new Bundle();
		b.putString("code", code);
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.health_list_fragment, null);
		loadManager = new LoadManager(activity);
		loading = false;
		viewCreated = true;
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// The gate tracks whether a request has been started, not whether data has arrived.
		if (viewCreated && isVisibleToUser && !loading) {
			initView();
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		initRefresh();
		listView = (ListView) rootView.findViewById(R.id.health_list);
		adapter = new AdapterSimple(listView, dataList, R.layout.health_element_item,
				new String[]{"name", "info"}, new int[]{R.id.element_name,
				R.id.element_info});
		adapter.roundImgPixels = Tools.getDimen(activity,
				R.dimen.round_img_radius);
		// Load-manager clicks and list item taps go to separate listener classes.
		loadManager.setLoading(listView, adapter, true, new HealthElementClickListener(this));
		listView.setOnItemClickListener(new HealthElementItemClickListener(this));
	}

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.refresh_layout);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new HealthElementPtrHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	protected void loadData(final boolean isRefresh) {
		// Set before the request so a later lazyLoad call does not rebuild the views while the
		// request is pending.
		loading = true;
		String url = StringManager.API_HEALTH_ELEMENT + "?code=" + healthCode;
		ReqInternet.in().doGet(url, new HealthElementLoadCallback(this, activity, isRefresh));
	}

}
