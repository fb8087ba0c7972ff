/*
 * Shows one health topic's detail page: a summary that can be expanded or opened as a link, food
 * groups split into recommended and avoided tables, and a two-column grid of recommended dishes.
 * Once the fragment is both created and visible, lazyLoad binds the views and pull-to-refresh and
 * registers DetailReloadClick with the activity's load manager. loadDetail requests the detail by
 * code, and DetailCallback feeds the result back through showSummary, showIngredients, showDishes
 * and showHeader. Fields such as url, dishList, refreshLayout and activity are package-visible
 * because those helper classes read or write them.
 */
package amodule.health.view;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.dish.DishRecommonedList;
import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 健康顾问详细信息
 */

public class HealthDetailFragment extends PreLoadFragment implements
		OnClickListener {

	/**
	 * Collapsed summary text with the coloured "more" suffix, kept so onClick can switch back to
	 * it after expanding.
	 */
	private SpannableStringBuilder spannableText;
	/**
	 * Full summary text as received, shown when the collapsed text is expanded.
	 */
	private String content;

	private View rootView;
	// 四个锚点
	// 与顶部共三个跳转到锚点
	private TextView contentText; // 怀孕营养详细说明
	private LinearLayout goodLayout; // 宜食锚点，需查看该锚点的位置及是否是show
	private LinearLayout badLayout;

	private ScrollView scrollView;
	/**
	 * Set in onAttach; the helper classes use it as the Context for intents, dimensions and
	 * requests.
	 */
	AllActivity activity;
	/**
	 * Topic code from the fragment arguments, appended to the detail request URL.
	 */
	private String code;
	PtrClassicFrameLayout refreshLayout;
	private TableLayout dishTable;
	// 食材字典
	private ArrayList<ArrayList<Map<String, String>>> goodGroups = new ArrayList<ArrayList<Map<String, String>>>();
	/**
	 * Recommended and avoided ingredient groups. Each inner list is one classification, and its
	 * first map carries the "classifyName" title; showIngredients clears and rebuilds both lists.
	 */
	private ArrayList<ArrayList<Map<String, String>>> badGroups = new ArrayList<ArrayList<Map<String, String>>>();

	/**
	 * Set by bindViews and reset by onCreateView, so views are bound once per created view even if
	 * lazyLoad runs again.
	 */
	public boolean hasLoaded = false;
	/**
	 * When true, the next tap on the summary shows the full text; when false, it restores the
	 * collapsed text.
	 */
	public boolean expanded = true;
	/**
	 * Link for the summary's "more" action, set by DetailCallback; only a value longer than 9
	 * characters is treated as a link.
	 */
	String url;
	/**
	 * Keeps lazyLoad from doing anything before rootView exists.
	 */
	private boolean viewCreated = false;

	/**
	 * Stores the topic code in the arguments bundle, where onCreate reads it back.
	 */
	public static HealthDetailFragment newInstance(String code) {
		HealthDetailFragment f = new HealthDetailFragment();
		Bundle b = new Bundle();
		b.putString("code", code);
		f.setArguments(b);
		return f;
	}

	public void onAttach(Activity activity) {
		// The cast requires the host to be an AllActivity, because loadingLayout and loadManager
		// are taken from it.
		this.activity = (AllActivity) activity;
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		code = getArguments().getString("code");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.health_detail_fragment, null);
		hasLoaded = false;
		viewCreated = true;
		// Visibility may already be set when the view is created, so the load check is tried here
		// as well as whenever the base class calls lazyLoad.
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		// All three conditions are needed: the view must exist, the page must be visible, and
		// binding must not yet have run for this view.
		if (viewCreated && isVisibleToUser && !hasLoaded) {
			bindViews();
			// This activity-wide loading overlay stays up until showIngredients hides it after
			// data arrives.
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		initRefresh();
		scrollView = (ScrollView) rootView.findViewById(R.id.health_detail_scroll);
		contentText = (TextView) rootView.findViewById(R.id.health_detail_content);
		goodLayout = (LinearLayout) rootView.findViewById(R.id.good_layout);
		badLayout = (LinearLayout) rootView.findViewById(R.id.bad_layout);
		dishTable = (TableLayout) rootView.findViewById(R.id.dish_table);

		// All four controls share this fragment's onClick, which dispatches on the view id.
		OnClickListener listener = this;
		rootView.findViewById(R.id.back_top).setOnClickListener(listener);
		rootView.findViewById(R.id.good_anchor).setOnClickListener(listener);// goodlayout
		rootView.findViewById(R.id.bad_anchor).setOnClickListener(listener);// badlayout
		rootView.findViewById(R.id.more_dishes).setOnClickListener(listener);

		hasLoaded = true;
		// The load manager gets DetailReloadClick, whose onClick calls loadDetail(true).
		activity.loadManager.setLoading(new DetailReloadClick(this));
	}

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.refresh_layout);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout
				.setPtrHandler(new DetailRefreshHandler(this));
		// Pulling meets a resistance of 1.7, and the refresh threshold is 1.2 header heights. With
		// pull-to-refresh off, the refresh triggers on release past that threshold, and the header
		// stays shown while refreshing.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	void loadDetail(final boolean refresh) {
		// The request URL is rebuilt on each call from the API base and the code. This local
		// shadows the url field, which is set only from the response.
		String url = StringManager.API_HEALTH_DETAIL + "?code=" + code;
		ReqInternet.in().doGet(url, new DetailCallback(this, activity, refresh));
	}

	void showHeader(boolean fromInternet) {
		if (fromInternet) {
			rootView.findViewById(R.id.header_close).setOnClickListener(this);
			ImageView imgView = (ImageView) rootView.findViewById(R.id.header_img);
			LinearLayout header = (LinearLayout) rootView.findViewById(R.id.header_layout);
			DisplayMetrics currentDisplay = ToolsDevice.getWindowPx(activity);
			int widthPx = currentDisplay.widthPixels;
			// Side padding is 84/750 of the screen width; on a 1080-pixel screen that is
			// 1080*84/750 = 120.96, truncated to 120 pixels on each side.
			int imgWidth = (int) (widthPx * 84 / 750f);
			header.setPadding(imgWidth, 0, imgWidth, 0);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
			// The image's left margin adds the same padding to its dimen, so the image lines up
			// with the padded header.
			int left = Tools.getDimen(activity, R.dimen.header_img_margin_left) + imgWidth;
			int top = Tools.getDimen(activity, R.dimen.header_img_margin_top);
			int right = 0;
			int bottom = Tools.getDimen(activity, R.dimen.header_img_margin_bottom);
			layoutParams.setMargins(left, top, right, bottom);
		} else {
			// False hides the whole header container; onClick uses this for the close button.
			rootView.findViewById(R.id.header_container).setVisibility(View.GONE);
		}
	}

	ArrayList<Map<String, String>> dishList; // 提供给点击事件，一次返回数据只显示一次菜谱

	void showDishes(String str) {
		// Old rows are removed so a refresh does not stack a second grid under the first.
		if (dishTable != null && dishTable.getChildCount() > 0)
			dishTable.removeAllViews();
		// dishList is replaced before the grid is built, so DishClickFunc indexes the same list
		// the grid shows.
		dishList = StringManager.getListMapByJson(str);
		AdapterSimple adapterNewList = new AdapterSimple(dishTable, dishList,
				R.layout.health_dish_item, new String[]{
				"img", "name",
				"all_click", "favorites"},
				new int[]{R.id.dish_img, R.id.dish_name, R.id.dish_all_click, R.id.dish_favorites});
		adapterNewList.cropToFit = true;
		DisplayMetrics currentDisplay = ToolsDevice.getWindowPx(activity);
		int widthPx = currentDisplay.widthPixels;
		int spaceWidth = Tools.getDimen(activity, R.dimen.dish_table_space);
		// Two columns share the width left after spacing. On a 1080-pixel screen with a 40-pixel
		// space, each image is 520 pixels wide and 520*255/290 = 457 pixels tall.
		adapterNewList.imageWidth = (widthPx - spaceWidth) / 2;
		adapterNewList.imageHeight = (int) (adapterNewList.imageWidth * 255 / 290f);
		// 2 is the column count, matching the halved image width.
		SetDataView.view(dishTable, 2, adapterNewList, null,
				new SetDataView.ClickFunc[]{new DishClickFunc(this)});
		// The whole dish section is hidden when the response has no dishes.
		if (dishList.size() > 0) {
			rootView.findViewById(R.id.dish_section).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.dish_section).setVisibility(View.GONE);
		}
	}

	void showSummary(String str) {
		content = str;
		// Text over 100 characters is cut to its first 100, then an ellipsis and the coloured
		// "more" suffix are added, and tapping the text toggles it through onClick.
		if (content.length() > 100) {
			String text = content.substring(0, 100) + "……" + "查看更多>>";
			spannableText = new SpannableStringBuilder(text);
			// The span covers the last 6 characters, which is the length of the "查看更多>>" suffix.
			// For a 150-character summary, the text is 100+2+6 = 108 characters long and the span
			// runs from 102 to 108.
			spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F8E")), text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			contentText.setText(spannableText);
			contentText.setOnClickListener(this);
		} else if (url != null && url.length() > 9) {
			String text = content.substring(0, Math.max(0, content.length() - 4)) + "……" + "查看更多>>";
			spannableText = new SpannableStringBuilder(text);
			spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F8E")), text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			contentText.setText(spannableText);
			contentText.setOnClickListener(this);
		} else if (content.length() > 0) {
			contentText.setText(content);
		} else {
			contentText.setVisibility(View.GONE);
		}
	}

	final void showIngredients(String str) {
		// Both group lists are rebuilt from scratch on each response.
		goodGroups.clear();
		badGroups.clear();
		ArrayList<Map<String, String>> listGroup = StringManager.getListMapByJson(str);
		for (int i = 0; i < listGroup.size(); i++) {
			// Entry 0 of the response fills the recommended list, and every later entry adds to
			// the avoided list. Each entry holds classifications, and each classification holds
			// its own ingredient JSON.
			ArrayList<Map<String, String>> listClassify = StringManager.getListMapByJson(listGroup.get(i).get("classify"));
			for (int s = 0; s < listClassify.size(); s++) {
				ArrayList<Map<String, String>> ingres = StringManager.getListMapByJson(listClassify.get(s).get("ingre"));
				// Empty classifications are skipped, so every stored group has at least one map
				// for the title lookup in showGroups.
				if (ingres.isEmpty())
					continue;
				// The classification name rides on the first ingredient map, where showGroups
				// reads it as the group title.
				ingres.get(0).put("classifyName", listClassify.get(s).get("name"));
				if (i == 0) {
					goodGroups.add(ingres);
				} else {
					badGroups.add(ingres);
				}
			}
			if (i == 0) {
				if (goodGroups.size() == 0) {
					rootView.findViewById(R.id.good_title).setVisibility(View.GONE);
					// With no groups, the title is hidden and the anchor stops responding to taps.
					rootView.findViewById(R.id.good_anchor).setClickable(false);
				} else {
					rootView.findViewById(R.id.good_title).setVisibility(View.VISIBLE);
				}
				showGroups(goodGroups, goodLayout);
			} else {
				if (badGroups.size() == 0) {
					rootView.findViewById(R.id.bad_title).setVisibility(View.GONE);
					rootView.findViewById(R.id.bad_anchor).setClickable(false);
				} else {
					rootView.findViewById(R.id.bad_title).setVisibility(View.VISIBLE);
				}
				// Runs once for each later entry, each time redrawing every avoided group
				// collected so far.
				showGroups(badGroups, badLayout);
			}
		}
		// The whole ingredient section is hidden only when both titles are gone.
		if (rootView.findViewById(R.id.good_title).getVisibility() == View.GONE
				&& rootView.findViewById(R.id.bad_title).getVisibility() == View.GONE) {
			rootView.findViewById(R.id.ingre_section).setVisibility(View.GONE);
		}
		// Hides the loading overlay that lazyLoad showed.
		activity.loadingLayout.setVisibility(View.GONE);
	}

	protected void showGroups(
			ArrayList<ArrayList<Map<String, String>>> groups, LinearLayout layout) {
		// Clearing first keeps child index k equal to group k, which the getChildAt lookups below
		// rely on.
		if (layout != null && layout.getChildCount() > 0)
			layout.removeAllViews();
		for (int k = 0; k < groups.size(); k++) {
			ArrayList<Map<String, String>> ingres = groups.get(k);
			DisplayMetrics currentDisplay = ToolsDevice.getWindowPx(activity);
			int widthPx = currentDisplay.widthPixels;
			int spaceWidth = Tools.getDimen(activity, R.dimen.ingre_table_space);
			// Five square cells share the width left after spacing. A 1080-pixel screen with a
			// 30-pixel space gives 210-pixel cells, and that value is also used as the title
			// height.
			int height = (widthPx - spaceWidth) / 5;
			// Inflating with layout as the root attaches the group view as the layout's next
			// child.
			LayoutInflater.from(activity).inflate(R.layout.health_ingre_group, layout);

			final TextView titleText = (TextView) layout.getChildAt(k).findViewById(R.id.group_title);
			titleText.setText(groups.get(k).get(0).get("classifyName"));
			LinearLayout.LayoutParams layoutPrarams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
			layoutPrarams.height = height;
			TableLayout table = (TableLayout) layout.getChildAt(k).findViewById(R.id.ingre_table);
			AdapterSimple adapterNewList = new AdapterSimple(table, ingres,
					R.layout.health_ingre_item, new String[]{"img", "name"},
					new int[]{R.id.ingre_img, R.id.ingre_name});
			adapterNewList.imageHeight = height;
			adapterNewList.imageWidth = height;
			adapterNewList.cropToFit = true;
			// 5 is the column count, matching the one-fifth cell size; each group gets its own
			// IngreClickFunc bound to its ingredient list.
			SetDataView.view(table, 5, adapterNewList, null,
					new SetDataView.ClickFunc[]{new IngreClickFunc(this, ingres)});
		}
	}

	@Override
	public void onClick(View v) {
		// Subtracted from the anchor scroll targets so they stop that many pixels short of the
		// section start.
		int space = Tools.getDimen(activity, R.dimen.anchor_offset);
		switch (v.getId()) {
			case R.id.health_detail_content:// 点击查看更多
				// A link takes priority over expanding: with a url longer than 9 characters the
				// tap opens it, otherwise it toggles between the full and the collapsed text.
				if (url != null && url.length() > 9) {
					AppCommon.openUrl(activity, url, true);
				} else {
					contentText.setText(expanded ? this.content : spannableText);
					expanded = !expanded;
				}
				break;
			case R.id.header_close: // 关闭头部
				showHeader(false);
				break;
			case R.id.back_top:// 回到顶部
				scrollView.smoothScrollTo(0, 0);
				break;
			case R.id.good_anchor:// 点击宜食锚点
				// The recommended section starts right after the summary, so its target is the
				// summary height less the offset.
				scrollView.smoothScrollTo(0, contentText.getHeight() - space);
				break;
			case R.id.bad_anchor:// 点击禁食锚点
				LinearLayout layoutgood = (LinearLayout) rootView
						.findViewById(R.id.good_title);
				int goodHeight = layoutgood.getHeight();
				// The avoided section's target also skips the good_title height. For a 600-pixel
				// summary, a 900-pixel good_title and a 40-pixel offset, the target is 1460.
				int yPosition = (int) (goodHeight + contentText.getHeight()) - space;
				scrollView.smoothScrollTo(0, yPosition);
				break;
			case R.id.more_dishes:// 点击更多额推荐菜单
				startActivity(new Intent(activity, DishRecommonedList.class));
				break;
			default:
				break;
		}
	}

}
