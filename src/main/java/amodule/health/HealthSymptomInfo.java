/*
 * Activity that shows one symptom: a summary text, two ingredient sections and recommended dishes,
 * all from one request. onCreate reads name and code from the intent, builds the views, and gives
 * the load manager a listener that calls loadData4; the pull-to-refresh handler also calls it.
 * HealthSymptomInfoInternetCallback then feeds url, summary, ingredients, dishes and header back
 * into this class in that order. Tapping the section buttons scrolls the ScrollView to each
 * section.
 */
package amodule.health;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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

import third.share.BarShare;
import third.share.ShareActivity;

public class HealthSymptomInfo extends AllActivity implements View.OnClickListener
{

	PtrClassicFrameLayout refreshLayout;
	/**
	 * Starts empty so the title and share text work without extras; a bundle that lacks "name"
	 * sets it to null.
	 */
	private String symptomName = "";
	private String symptomCode;
	private TextView summaryView;
	// 食材
	private LinearLayout firstLayout, secondLayout;
	private TableLayout dishTable;

	/**
	 * firstGroups holds groups from the first top-level ingre entry, and secondGroups holds groups
	 * from every later entry; each inner list is one classify group.
	 */
	private ArrayList<ArrayList<Map<String, String>>> firstGroups = new ArrayList<ArrayList<Map<String, String>>>();
	private ArrayList<ArrayList<Map<String, String>>> secondGroups = new ArrayList<ArrayList<Map<String, String>>>();

	/**
	 * summary is the full text and spannableSummary the shortened form with a coloured tail;
	 * showingPlain says which of the two the next tap on the summary shows.
	 */
	private String summary;
	private SpannableStringBuilder spannableSummary;
	private boolean showingPlain = true;
	/**
	 * Cleared on the first showSummary call, so later loads such as a pull refresh keep the first
	 * summary.
	 */
	private boolean summaryNotSet = true;
	private ScrollView scrollView;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			symptomName = bundle.getString("name");
			symptomCode = bundle.getString("code");
		}
		initActivity(symptomName, 2, 0, R.layout.cO, R.layout.aU);
		initView();
		initClickListeners();
		// The load manager gets a listener that calls loadData4(false); the load manager decides
		// when it fires.
		loadManager.setLoading(new HealthSymptomInfoClickListener(this));
	}

	private void initView() {
		initRefresh();
		scrollView = (ScrollView) findViewById(R.id.eB);
		summaryView = (TextView) findViewById(R.id.eR);
		firstLayout = (LinearLayout) findViewById(R.id.fm);
		secondLayout = (LinearLayout) findViewById(R.id.eV);
		dishTable = (TableLayout) findViewById(R.id.fh);
		ImageView shareImg = ((ImageView)findViewById(R.id.tH));
		shareImg.setImageResource(R.drawable.rS);
		shareImg.setVisibility(View.VISIBLE);
		shareImg.setOnClickListener(this);
	}

	/**
	 * Refresh goes through HealthSymptomInfoPtrHandler, which calls loadData4(true); the header
	 * stays during the load until the callback calls refreshComplete.
	 */
	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pj);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new HealthSymptomInfoPtrHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}


	/**
	 * eR and eN are given this listener later, in showSummary and setupHeader(true), and tH is
	 * given it in initView.
	 */
	private void initClickListeners()
	{
		findViewById(R.id.eQ).setOnClickListener(this);
		findViewById(R.id.fl).setOnClickListener(this);
		findViewById(R.id.eU).setOnClickListener(this);
		findViewById(R.id.ff).setOnClickListener(this);
	}

	/**
	 * 控件点击事件监听
	 */
	@Override
	public void onClick( View v )
	{
		// Each section offset starts from the summary's height minus this dimension; for example,
		// a 600 px summary and a 90 px dimension scroll fl's target to y=510.
		int titleHeight = Tools.getDimen(this, R.dimen.bl);
		switch(v.getId()){
			case R.id.eQ :
				scrollView.smoothScrollTo(0, 0);
				break;
			case R.id.fl :
				scrollView.smoothScrollTo(0, summaryView.getHeight() - titleHeight);
				break;
			case R.id.eU :
				// The second section lies after the first ingredient block fn, so that block's
				// height is added: with 600, 90 and 400 px the target is y=910.
				int height = ((LinearLayout) findViewById(R.id.fn)).getHeight();
				scrollView.smoothScrollTo(0, summaryView.getHeight() - titleHeight + height);
				break;
			case R.id.eR :
				// A url longer than 9 characters means the summary links out, so a tap opens the
				// url instead of toggling the text.
				if (url != null && url.length() > 9) {
					// 打开目标链接
					AppCommon.openUrl(this, url, true);
				}else{
					// Otherwise each tap swaps between full and short text; showingPlain starts
					// true, so the first tap shows the full summary.
					summaryView.setText(showingPlain ? summary : spannableSummary);
					showingPlain = !showingPlain;
				}
				break;
			case R.id.eN :
				setupHeader(false);
				break;
			case R.id.tH: { // 分享
				share();
				break;
			}
		}
	}



	/**
	 * Set by the network callback before showSummary runs; showSummary and onClick treat any value
	 * longer than 9 characters as a link.
	 */
	String url = "";

	void loadData4( boolean isRefresh )
	{
		// A GET on symptomInfoUrl with type=1 and the symptom code; isRefresh goes to the callback
		// so it can end the refresh animation.
		String theUrl = StringManager.symptomInfoUrl + "?type=1&code=" + symptomCode;
		ReqInternet.in().doGet(theUrl,new HealthSymptomInfoInternetCallback(this,this,isRefresh));
	}

	/**
	 * show=true lays out the header and wires eN; show=false, sent by a tap on eN, hides eO.
	 */
	void setupHeader(boolean show)
	{
		if(show){
			findViewById(R.id.eN).setOnClickListener(this);
			ImageView bg = (ImageView) findViewById(R.id.eY);
			LinearLayout fy = (LinearLayout) findViewById(R.id.eP);
			// 84/750 of the screen width: 84 px on a 750 px screen, or 120 px on a 1080 px screen
			// (120.96 truncated).
			int width = (int) (ToolsDevice.getWindowPx(this).widthPixels * 84 / 750F);

			fy.setPadding(width, 0, width, 0);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
			// The image's left margin adds the same width that is used as side padding.
			params.setMargins(Tools.getDimen(this, R.dimen.cd) + width, Tools.getDimen(this, R.dimen.aP), 0, Tools.getDimen(this, R.dimen.he));
		}else{
			findViewById(R.id.eO).setVisibility(View.GONE);
		}
	}

	/**
	 * HealthSymptomInfoDishClickFunc looks up the tapped dish here by its index.
	 */
	ArrayList<Map<String, String>> dishes;

	/**
	 * 显示推荐菜谱
	 */
	void showDishes( String data )
	{
		// Clearing first lets a refresh rebuild the table from an empty state.
		if ( dishTable != null && dishTable.getChildCount() > 0 )
			dishTable.removeAllViews();
		ArrayList<Map<String, String>> listMapByJson = StringManager.getListMapByJson(data);
		// Dishes come from the "dishs" field of the first item; the callback calls this only when
		// the response list has items.
		dishes = StringManager.getListMapByJson(listMapByJson.get(0).get("dishs"));
		AdapterSimple adapter = new AdapterSimple(dishTable, dishes,
				R.layout.aP,
				new String[]{"img","name","all_click","favorites"},
				new int[]{R.id.fd, R.id.fg, R.id.fb, R.id.fc});
		adapter.cropToFit = true;
		// Two columns share the screen width less a dimension: with 1080 and 40 px each image is
		// 520 px wide and 520*255/290 = 457 px tall.
		adapter.imageWidth = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.ec)) / 2;
		adapter.imageHeight = (int) (adapter.imageWidth * 255 / 290F);
		SetDataView.view(dishTable, 2, adapter, null, new SetDataView.ClickFunc[]{new HealthSymptomInfoDishClickFunc(this)});
	}

	/**
	 * Only the first call has an effect. Text over 100 characters is cut and given a tail. Shorter
	 * text with a link gets the tail after losing its last 4 characters. Other non-empty text is
	 * shown as is, and empty text hides the view.
	 */
	void showSummary(String info){
		if(summaryNotSet){
			summaryNotSet = false;
			summary = info;
			if(summary.length() > 100){
				// The last 6 characters of s are the tail's link words and get the colour; a
				// 150-character summary becomes 100 + 8 = 108 characters, coloured from 102 to
				// 108.
				String s = summary.substring(0, 100) + "……查看更多>>";
				spannableSummary = new SpannableStringBuilder(s);
				spannableSummary.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F8E")), s.length()-6, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				summaryView.setText(spannableSummary);
				// Only shortened summaries listen for taps, which onClick uses to toggle the text
				// or open the url.
				summaryView.setOnClickListener(this);
			} else if (url != null && url.length() > 9) {
				// Example: a 30-character summary keeps 26 characters and gains the 8-character
				// tail; Math.max keeps a summary under 4 characters from giving a negative end.
				String s = summary.substring(0, Math.max(0, summary.length()-4)) + "……查看更多>>";
				spannableSummary = new SpannableStringBuilder(s);
				spannableSummary.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F8E")), s.length()-6, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				summaryView.setText(spannableSummary);
				summaryView.setOnClickListener(this);
			} else if(summary.length() > 0){
				summaryView.setText(summary);
			} else {
				summaryView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 推荐食材与禁忌
	 */
	final void showIngredients(String data) {
		/*
		 * ingre 为全部食材, classify为分类名, ingre 为每种分类里的食材
		 */
		ArrayList<Map<String, String>> ingre = StringManager.getListMapByJson(
				StringManager.getListMapByJson(data).get(0).get("ingre")
		);
		// Both lists are reset, so a repeated load rebuilds the groups instead of appending to
		// them.
		firstGroups.clear();
		secondGroups.clear();
		for (int i = 0; i < ingre.size(); i++) {
			//  获取分类信息
			ArrayList<Map<String, String>> list = StringManager.getListMapByJson(
					ingre.get(i).get("classify")
			);
			// Each classify entry becomes one group; its name is stored on the group's first item,
			// where showGroups reads it; an entry with no ingredient makes no group.
			for (int j = 0; j < list.size(); j++) {
				//  获取具体食材信息
				ArrayList<Map<String, String>> childList = StringManager.getListMapByJson(
						list.get(j).get("ingre")
				);
				if (childList.isEmpty())
					continue;
				// 获取分类名称
				childList.get(0).put("classifyName", list.get(j).get("name"));
				// Only top-level entry 0 feeds firstGroups; entries 1, 2 and so on all add to
				// secondGroups, which is redrawn after each of them.
				if (i == 0) {
					firstGroups.add(childList);
				} else {
					secondGroups.add(childList);
				}
			}

			if (i == 0) {
				// With no first groups, the fn block hides and its scroll button fl stops taking
				// clicks.
				if (firstGroups.size() == 0) {
					findViewById(R.id.fn).setVisibility(View.GONE);
					findViewById(R.id.fl).setClickable(false);
				} else {
					findViewById(R.id.fn).setVisibility(View.VISIBLE);
				}
				showGroups(firstGroups, firstLayout);
			} else {
				if (secondGroups.size() == 0) {
					findViewById(R.id.eW).setVisibility(View.GONE);
					findViewById(R.id.eU).setClickable(false);
				} else {
					findViewById(R.id.eW).setVisibility(View.VISIBLE);
				}
				showGroups(secondGroups, secondLayout);
			}
		}
		// eA hides only when both sections are hidden; if ingre is empty the loop never runs, and
		// the layout's own visibility values decide.
		if (findViewById(R.id.fn).getVisibility() == View.GONE
				&& findViewById(R.id.eW).getVisibility() == View.GONE) {
			findViewById(R.id.eA).setVisibility(View.GONE);
		}
	}

	/**
	 *
	 * @param classifyList -- 一类食材的集合
	 * @param parentLayout -- 显示父布局
	 */
	protected void showGroups( ArrayList<ArrayList<Map<String, String>>> classifyList,
							   LinearLayout parentLayout
	) {
		// Clearing first keeps child index i in the loop below matched to group i.
		if (parentLayout != null && parentLayout.getChildCount() > 0)
			parentLayout.removeAllViews();

		for (int i = 0; i < classifyList.size(); i++) {
			ArrayList<Map<String, String>> children = classifyList.get(i);
			// Cell side is one fifth of the screen width less a dimension, e.g. (1080 - 40) / 5 =
			// 208 px; it sets the label height and the square image size.
			int width = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.fs)) / 5;

			// Inflating with a parent attaches the new block as parentLayout's last child, which
			// getChildAt(i) then reads.
			LayoutInflater.from(this).inflate(R.layout.aQ, parentLayout);
			TextView t = (TextView) parentLayout.getChildAt(i).findViewById(R.id.bB);
			t.setText(classifyList.get(i).get(0).get("classifyName"));
			// 设置文字背景的高度
			((LinearLayout.LayoutParams) t.getLayoutParams()).height = width;

			TableLayout tableLayout = (TableLayout) parentLayout
					.getChildAt(i).findViewById(R.id.sY);

			AdapterSimple adapter = new AdapterSimple(tableLayout, children,
					R.layout.aR,
					new String[]{"img", "name"},
					new int[]{R.id.sZ, R.id.ta});
			adapter.imageHeight = width;
			adapter.imageWidth = width;
			adapter.cropToFit = true;

			// Each table gets its own click handler that holds that group's list, so a tapped
			// index maps into the right group.
			SetDataView.view(tableLayout, 5, adapter, null,
					new SetDataView.ClickFunc[]{new HealthSymptomInfoIngreClickFunc(this,children)});
		}
	}

	/**
	 * 分享
	 */
	private void share() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("type", BarShare.shareType);
		intent.putExtra("title", symptomName + "的症状与食疗详解【妈妈喂养】");
		intent.putExtra("clickUrl", StringManager.extraText);
		// The share content is at most the first 30 characters of the summary, or empty text
		// before the summary loads.
		if(summary != null){
			intent.putExtra("content", summary.substring(0, Math.min(30, summary.length())));
		}else {
			intent.putExtra("content", "");
		}
		intent.putExtra("imgUrl", "2130838658");
		intent.putExtra("from", "症状详情");
		startActivity(intent);
	}
}
