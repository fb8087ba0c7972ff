/*
 * Drives a page's loading state: it shows or hides the activity's progress and reload views, adds
 * a "load more" footer button to list and grid views, and fetches the shared request token before
 * the first load when none is held. Each list variant of setLoading first wires its list through
 * newFooter and initList, then calls setLoading(OnClickListener), which runs the load at once when
 * reqToken is non-empty and otherwise shows progress and calls getReqToken. Callers report each
 * result to changeMoreBtn for lists or loadOver for plain pages; both hide progress, and
 * changeMoreBtn also sets the footer's text, enabled state and visibility. The footers map keeps
 * one footer per list, so a repeated setLoading on the same list adds no second one. loadMoreView,
 * moreBtn and listAdapter always describe the list last passed to initList.
 */
package acore.logic;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.widget.DownRefreshList;
import acore.widget.GridViewWithHeaderAndFooter;
import acore.widget.LayoutScroll;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import java.util.HashMap;
import java.util.Map;

import xh.basic.tool.UtilLog;

/**
 * 页面加载控制：加载中/重新加载视图、列表分页的加载更多按钮、请求令牌
 */
public class LoadManager {
	/** 请求令牌，用于请求签名 */
	public static String reqToken = "";
	/** 获取令牌失败后已重试次数，最多3次 */
	public static int reqTokenRetries = 0;
	/** 旧接口device参数的附加段 */
	public static String deviceParam = "";

	/** 页面的加载中视图和重新加载按钮 */
	public LoadingViews loadingLayout = new LoadingViews();
	/** 当前列表底部的加载更多 */
	public LinearLayout loadMoreView = null;
	/**
	 * The button inside loadMoreView, which is its child 0. It is null when the current list has
	 * no footer or hasMore is false, and setMoreBtn then does nothing.
	 */
	public Button moreBtn = null;

	private AllActivity activity;
	/**
	 * Adapter of the list last passed to initList. changeMoreBtn reads its count to decide whether
	 * the "no more" footer stays visible.
	 */
	private ListAdapter listAdapter = null;
	/**
	 * One footer per list view, added by newFooter. Having an entry also marks a list whose
	 * auto-load listener is already set, so later setLoading calls skip that setup.
	 */
	private Map<AbsListView, LinearLayout> footers = new HashMap<AbsListView, LinearLayout>();

	/**
	 * Holds the two views that bindViews takes from the activity.
	 */
	public static class LoadingViews {
		public View progressView;
		public View retryView;
	}

	public LoadManager(AllActivity activity) {
		this.activity = activity;
	}

	/**
	 * 页面的加载中和重新加载视图在setCommonStyle里生成，用到时再取
	 */
	private void bindViews() {
		// When the activity has no such view, a new View attached to no layout is used instead, so
		// later setVisibility and setOnClickListener calls need no null checks and have no visible
		// effect.
		loadingLayout.progressView = activity.loadingLayout != null ? activity.loadingLayout : new View(activity);
		loadingLayout.retryView = activity.reloadButton != null ? activity.reloadButton : new View(activity);
	}

	/**
	 * 加载页面数据：有令牌时直接执行，否则先获取令牌；失败时显示重新加载
	 */
	public void setLoading(View.OnClickListener loadListener) {
		bindViews();
		// The retry view is hidden and given a new listener that wraps loadListener on each call,
		// so a later failure offers the most recent load action.
		loadingLayout.retryView.setVisibility(View.GONE);
		loadingLayout.retryView.setOnClickListener(new RetryClickListener(this, loadListener));
		// When a token is already held, the load runs synchronously with a null View. Otherwise
		// progress is shown and the load is handed to the token request's callback, which is built
		// from this manager, the activity and loadListener.
		if (reqToken.length() > 0) {
			loadListener.onClick(null);
		} else {
			loadingLayout.progressView.setVisibility(View.VISIBLE);
			getReqToken(new RetryLoadCallback(this, activity, loadListener));
		}
	}

	/**
	 * 请求url，失败后点击重新加载再次请求
	 */
	public void setLoading(String url, InternetCallback callback) {
		bindViews();
		loadingLayout.progressView.setVisibility(View.VISIBLE);
		loadingLayout.retryView.setVisibility(View.GONE);
		// Unlike the listener variant, this needs no token: progress is shown and the GET is sent
		// at once. The retry view's listener is built from the same url and callback.
		loadingLayout.retryView.setOnClickListener(new LoadingClickListener(this, url, callback));
		ReqInternet.in().doGet(url, callback);
	}

	/**
	 * 列表分页：hasMore时加底部加载更多，滑到底自动加载；然后加载第一页
	 */
	public void setLoading(ListView list, ListAdapter adapter, boolean hasMore, View.OnClickListener loadListener) {
		// The footer and auto-load listener are added only the first time a list is seen with
		// hasMore. A list first set up with hasMore false gets its footer on a later call with
		// true.
		if (hasMore && !footers.containsKey(list)) {
			AutoLoadMore.setAutoMoreListen(list, newFooter(list, loadListener), loadListener);
		}
		// initList runs before the load, so moreBtn already points to this list's footer when
		// changeMoreBtn receives the result.
		initList(list, adapter, hasMore, loadListener);
		setLoading(loadListener);
	}

	public void setLoading(GridViewWithHeaderAndFooter grid, ListAdapter adapter, boolean hasMore, View.OnClickListener loadListener) {
		if (hasMore && !footers.containsKey(grid)) {
			AutoLoadMore.setAutoMoreListen(grid, newFooter(grid, loadListener), loadListener);
		}
		initList(grid, adapter, hasMore, loadListener);
		setLoading(loadListener);
	}

	/**
	 * 下拉刷新列表：下拉执行refreshListener，滑到底执行loadListener；先刷新一次
	 */
	public void setLoading(DownRefreshList list, ListAdapter adapter, boolean hasMore, View.OnClickListener refreshListener, View.OnClickListener loadListener) {
		// The pull-to-refresh listener is set even without hasMore, with a null footer. Because
		// footers then gets no entry for this list, this block runs again on each later call.
		if (!footers.containsKey(list)) {
			AutoLoadMore.setAutoMoreListen(list, hasMore ? newFooter(list, loadListener) : null, loadListener, refreshListener);
		}
		initList(list, adapter, hasMore, loadListener);
		// The first load runs refreshListener, not loadListener.
		setLoading(refreshListener);
	}

	/**
	 * 带浮动头部的列表：headView为列表头部占位，scrollLayout随滑动方向收起/展开
	 */
	public void setLoading(ListView list, ListAdapter adapter, LayoutScroll scrollLayout, ViewGroup headerLayout, View headView,
			View.OnClickListener loadListener, View.OnClickListener refreshListener) {
		if (!footers.containsKey(list)) {
			if (headView != null) {
				// The header is added together with the footer, only on the first call for this
				// list, so it is not added twice.
				list.addHeaderView(headView);
			}
			AutoLoadMore.setAutoMoreListen(list, scrollLayout, headerLayout, newFooter(list, loadListener), loadListener, refreshListener);
		}
		// hasMore is fixed to true here, so this list always has a live footer button.
		initList(list, adapter, true, loadListener);
		setLoading(loadListener);
	}

	private LinearLayout newFooter(AbsListView list, View.OnClickListener loadListener) {
		// The footer is a centred LinearLayout whose only child is a full-width transparent
		// button. initList and setMoreBtn rely on that button being child 0, and initList sets its
		// click listener.
		LinearLayout footer = new LinearLayout(activity);
		footer.setGravity(Gravity.CENTER);
		Button button = new Button(activity);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(Color.parseColor("#999999"));
		button.setText("点击加载更多");
		footer.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Storing the footer is what makes the containsKey checks in setLoading treat this list as
		// already set up.
		footers.put(list, footer);
		return footer;
	}

	private void initList(AbsListView list, ListAdapter adapter, boolean hasMore, View.OnClickListener loadListener) {
		listAdapter = adapter;
		// An adapter already set on the list is kept. A later call with another adapter therefore
		// changes listAdapter, which is used for counts, but not what the list shows.
		if (list.getAdapter() == null) {
			list.setAdapter(adapter);
		}
		// With hasMore false, moreBtn becomes null, and changeMoreBtn leaves any earlier footer as
		// it was.
		loadMoreView = hasMore ? footers.get(list) : null;
		moreBtn = loadMoreView != null ? (Button) loadMoreView.getChildAt(0) : null;
		if (moreBtn != null) {
			moreBtn.setOnClickListener(loadListener);
		}
	}

	/**
	 * 分页按钮状态
	 * @param tag 日志标识
	 * @param flag 请求结果，>=50成功；pageSize和loadCount都为-1时表示开始加载
	 * @param pageSize 每页条数（以第一页为准）
	 * @param loadCount 本页得到的条数
	 * @param page 当前页
	 * @return 之后的页码：失败时退回一页，以便重新加载本页
	 */
	public int changeMoreBtn(String tag, int flag, int pageSize, int loadCount, int page) {
		UtilLog.print("d", tag + " page:" + page + " flag:" + flag + " count:" + loadCount + "/" + pageSize);
		// Both counts at -1 mark the start of a request: the button shows the loading text,
		// disabled, and the page is returned unchanged.
		if (pageSize == -1 && loadCount == -1) {
			setMoreBtn("正在加载...", false, true);
			return page;
		}
		bindViews();
		loadingLayout.progressView.setVisibility(View.GONE);
		// A flag under 50 is a failure: the button becomes a retry and the page steps back one.
		// For example, a failure on page 3 returns 2, so the caller's next increment asks for page
		// 3 again; page 0 stays 0.
		if (flag < 50) {
			setMoreBtn("加载失败，点击重试", true, true);
			return page > 0 ? page - 1 : page;
		}
		// Fewer items than pageSize ends paging. For example, pageSize 20 and loadCount 7 give "no
		// more", and the footer is hidden if the adapter is empty. A full page of 20 of 20 keeps
		// the button enabled.
		if (loadCount <= 0 || loadCount < pageSize) {
			boolean hasItems = listAdapter != null && listAdapter.getCount() > 0;
			setMoreBtn("没有更多了", false, hasItems);
		} else {
			setMoreBtn("点击加载更多", true, true);
		}
		return page;
	}

	private void setMoreBtn(String text, boolean enabled, boolean visible) {
		if (moreBtn != null) {
			moreBtn.setText(text);
			moreBtn.setEnabled(enabled);
			moreBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
			// The footer layout's enabled state follows the button's.
			loadMoreView.setEnabled(enabled);
		}
	}

	/**
	 * 非列表页面加载结束：成功时隐藏加载中，第一页失败时显示重新加载
	 */
	public void loadOver(String tag, int flag, int page) {
		UtilLog.print("d", tag + " loadOver flag:" + flag);
		bindViews();
		loadingLayout.progressView.setVisibility(View.GONE);
		// The retry view shows only when the request failed (flag under 50) on page 0 or 1. For
		// example, flag 0 on page 1 shows it, while flag 0 on page 2 keeps it hidden.
		loadingLayout.retryView.setVisibility(flag >= 50 || page > 1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 进度对话框
	 */
	public void startProgress(String msg) {
		// Any dialog already shown is dismissed first, so the activity holds at most one.
		dismissProgress();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(msg);
		activity.progressDialog.show();
	}

	public void dismissProgress() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	/**
	 * 获取请求令牌，失败时由TokenRetryCallback重试
	 */
	public static void getReqToken(InternetCallback callback) {
		// The token request is built with the main activity, not the caller's page, because
		// reqToken is static and shared by all pages.
		ReqInternet.in().doGet(StringManager.tokenUrl, new TokenRetryCallback(AppCommon.getMainAct(), callback));
	}
}
