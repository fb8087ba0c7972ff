/*
 * Shows one forum channel's thread list inside a fragment that loads lazily. onCreate fills
 * circleInfo from the arguments that newInstance sets. onCreateView builds the pull-to-refresh
 * list, header, footer and adapter, and lazyLoad starts loading only once the view exists and the
 * page is visible. loadData builds the page URL from the channel's name_py, the page number and
 * the essence filter, and hands the response to HodgepodgeLoadCallback. Posting updates reach
 * notifiMessage and are queued on the Handler; showMessage turns such codes into tips above the
 * list, and a successful post refreshes it.
 */
package amodule.quan.view.fragment;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.quan.activity.uploadSubject.UploadSubject;
import amodule.quan.adapter.quan.AdapterMainQuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;
import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 圈子频道帖子列表：全部/精华筛选，下拉刷新，分页加载，发帖进度提示
 */
public class HodgepodgeFragment extends PreLoadFragment {
	public AllActivity activity;
	View rootView;
	ListView listView;
	public PtrClassicFrameLayout refreshLayout;
	public LinearLayout tipLayout;
	public View footerLayout, emptyRecipeLayout, recipeFooter;
	public AdapterMainQuan adapter;
	public ArrayList<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	public LoadManager loadManager;
	public Handler handler = new HodgepodgeHandler(this);

	/** 频道信息：name, name_py, img, des, style */
	public Map<String, String> circleInfo = new HashMap<String, String>();
	public String circleName = "";
	public String statName = "";
	String namePy = "";
	int typeCode;

	/**
	 * 0 means nothing has loaded yet. loadData sets it to 1 on a refresh and increments it
	 * otherwise.
	 */
	public int currentPage = 0;
	public int pageSize = 0;
	public boolean onlyEssence = false;
	/** 发帖成功后刷新一次，刷新时清掉提示 */
	public boolean needShowTip = false;
	/**
	 * Stays true from onCreateView until onDestroyView.
	 */
	private boolean isCreate = false;
	/**
	 * Keeps lazyLoad from starting the first load twice for the same view.
	 */
	private boolean isLoaded = false;

	public static HodgepodgeFragment newInstance(int typeCode, String namePy, String name, String img, String des, String style) {
		return setArgs(new HodgepodgeFragment(), typeCode, namePy, name, img, des, style);
	}

	static HodgepodgeFragment setArgs(HodgepodgeFragment fragment, int typeCode, String namePy, String name, String img, String des, String style) {
		Bundle bundle = new Bundle();
		bundle.putInt("typeCode", typeCode);
		bundle.putString("name_py", namePy);
		bundle.putString("name", name);
		bundle.putString("img", img);
		bundle.putString("des", des);
		bundle.putString("style", style);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be an AllActivity; any other activity makes this cast throw.
		this.activity = (AllActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments exist only if the fragment was built through newInstance or setArgs;
		// otherwise the next line throws.
		Bundle bundle = getArguments();
		typeCode = bundle.getInt("typeCode");
		namePy = bundle.getString("name_py");
		// A missing name becomes "", so circleName and statName are never null. The other
		// circleInfo values may be null.
		circleName = bundle.getString("name") == null ? "" : bundle.getString("name");
		statName = circleName;
		circleInfo.put("name", circleName);
		circleInfo.put("name_py", namePy);
		circleInfo.put("img", bundle.getString("img"));
		circleInfo.put("des", bundle.getString("des"));
		circleInfo.put("style", bundle.getString("style"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.quan_fragment_list, container, false);
		tipLayout = (LinearLayout) rootView.findViewById(R.id.quan_tip_layout);
		listView = (ListView) rootView.findViewById(R.id.quan_list);
		listView.setDivider(null);
		initRefresh();
		initHeader(inflater);
		footerLayout = inflater.inflate(R.layout.quan_fragment_footer, null);
		emptyRecipeLayout = footerLayout.findViewById(R.id.quan_footer_upload);
		recipeFooter = footerLayout.findViewById(R.id.quan_footer_progress);
		emptyRecipeLayout.setOnClickListener(new HodgepodgeOpenUrlClick(this, "addQuan.app"));
		footerLayout.setVisibility(View.GONE);
		listView.addFooterView(footerLayout);
		adapter = new AdapterMainQuan(activity, listView, listData, R.layout.bY, new String[]{}, new int[]{}, circleInfo.get("style"));
		loadManager = new LoadManager(activity);
		// Resets the paging state so a view recreated after onDestroyView loads from scratch.
		// Clearing isLoaded lets lazyLoad run again.
		listData.clear();
		currentPage = 0;
		pageSize = 0;
		isLoaded = false;
		isCreate = true;
		// Starts loading only if the page is already visible; otherwise this call does nothing.
		lazyLoad();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isCreate = false;
	}

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.quan_refresh);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// The pull has 1.7 resistance, and releasing past 1.2 times the header height refreshes.
		// With pull-to-refresh off, the refresh starts on release rather than when that height is
		// reached. The header stays shown while the refresh runs.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	/**
	 * 频道简介与全部/精华筛选
	 */
	void initHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.quan_fragment_header, null);
		TextView desText = (TextView) header.findViewById(R.id.quan_header_des);
		String des = circleInfo.get("des");
		if (TextUtils.isEmpty(des)) {
			desText.setVisibility(View.GONE);
		} else {
			desText.setText(des);
		}
		TextView allTab = (TextView) header.findViewById(R.id.quan_filter_all);
		TextView fineTab = (TextView) header.findViewById(R.id.quan_filter_fine);
		// Both tabs follow onlyEssence. It is false on first creation but keeps its value when the
		// view is rebuilt.
		allTab.setSelected(!onlyEssence);
		fineTab.setSelected(onlyEssence);
		allTab.setOnClickListener(new HodgepodgeFilterAllClick(this, allTab, fineTab));
		fineTab.setOnClickListener(new HodgepodgeFilterFineClick(this, allTab, fineTab));
		header.findViewById(R.id.quan_header_upload).setOnClickListener(new HodgepodgeOpenUrlClick(this, "addQuan.app"));
		listView.addHeaderView(header);
	}

	@Override
	protected void lazyLoad() {
		// All three conditions must hold, so the first load runs once per created view and only
		// while the page is visible.
		if (isCreate && isVisibleToUser && !isLoaded) {
			isLoaded = true;
			// The more button and auto-load run loadData(false), the next page; the first call is the first page.
			loadManager.setLoading(listView, adapter, true, new HodgepodgeRefreshClick(this));
		}
	}

	/**
	 * 加载帖子列表
	 * @param isRefresh true 重新从第一页加载并替换列表
	 */
	public void loadData(boolean isRefresh) {
		if (isRefresh) {
			// Example: the first load or any refresh requests page 1, and each further load
			// requests 2, 3 and so on.
			currentPage = 1;
		} else {
			currentPage++;
		}
		loadManager.changeMoreBtn("妈妈圈", 50, -1, -1, currentPage);
		String url = StringManager.threadListUrl + "?forum=" + namePy + "&page=" + currentPage;
		// The essence tab adds type=good; the "all" tab sends no type.
		if (onlyEssence) {
			url += "&type=good";
		}
		ReqInternet.in().doGet(url, new HodgepodgeLoadCallback(this, activity, isRefresh));
	}

	public void refresh() {
		// loadManager is null until onCreateView, so a refresh requested before then is ignored.
		if (loadManager != null) {
			loadData(true);
		}
	}

	/**
	 * 解析帖子列表，加到list后面
	 * @return 本页条数
	 */
	public int parseList(String json, ArrayList<Map<String, String>> list) {
		// Appends without clearing, so a refresh must empty the list first. A return of 0 means
		// the page was empty.
		ArrayList<Map<String, String>> items = StringManager.getListMapByJson(json);
		list.addAll(items);
		return items.size();
	}

	/**
	 * 有新内容时刷新列表
	 */
	public void refreshCount(int count, int type) {
		// Any positive count reloads page 1; zero or a negative count does nothing.
		if (count > 0) {
			refresh();
		}
	}

	/**
	 * 发帖过程的消息，由UploadSubject转来
	 */
	public void notifiMessage(int what, int arg1, String str) {
		// A null string becomes "" so that showMessage can append it to the tip text.
		handler.sendMessage(handler.obtainMessage(what, arg1, 0, str == null ? "" : str));
	}

	/**
	 * 列表上方的发帖提示：12发送中，13失败（点击重发），14成功（刷新列表）；5清除提示
	 */
	public void showMessage(int what, int sendingId, String str) {
		// Messages that arrive before onCreateView has run are dropped.
		if (tipLayout == null) {
			return;
		}
		if (what == 5) {
			tipLayout.removeAllViews();
			return;
		}
		// There is one tip per sending id. The boxed tag is matched by equals, so repeated
		// messages for one post update the same tip.
		TextView tip = (TextView) tipLayout.findViewWithTag(sendingId);
		if (tip == null) {
			tip = (TextView) LayoutInflater.from(activity).inflate(R.layout.quan_fragment_tip, tipLayout, false);
			tip.setTag(sendingId);
			tipLayout.addView(tip);
		}
		// Clears a retry listener left over from an earlier failure of the same post.
		tip.setOnClickListener(null);
		switch (what) {
			case UploadSubject.MSG_SENDING:
				tip.setText("正在发布...");
				break;
			case UploadSubject.MSG_SEND_FAILED:
				tip.setText("发布失败，点击重新发布 " + str);
				final int failedId = sendingId;
				tip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tip is removed, and UploadSubject is opened with the failed id to
						// send that post again.
						tipLayout.removeView(v);
						Intent intent = new Intent(activity, UploadSubject.class);
						intent.putExtra("id", failedId);
						activity.startActivity(intent);
					}
				});
				break;
			case UploadSubject.MSG_SEND_PROGRESS:
				tip.setText("发布成功");
				// The flag is set before refresh so that the reload that follows sees it.
				needShowTip = true;
				refresh();
				break;
			default:
				break;
		}
	}
}
