/*
 * Shows a grid of dishes for one recipe code, with a tip header whose long text can fold. The host
 * passes code and type through newInstance, and onCreate turns the type into a base URL.
 * onCreateView inflates the views and calls lazyLoad, which builds the grid only when the view
 * exists, the page is visible and the grid was not built yet. loadDishes sends each request: the
 * more-click listener asks for the next page and pull-to-refresh asks for page 1. DishDataCallback
 * writes results back into dishes, moreUrl and the tip text, so these fields are shared across the
 * package.
 */
package amodule.dish.view;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.GridViewWithHeaderAndFooter;

import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class DishBabyFragment extends PreLoadFragment implements View.OnClickListener {

	GridViewWithHeaderAndFooter gridView;
	ArrayList<Map<String, String>> dishes;
	PtrClassicFrameLayout refreshLayout;
	AdapterSimple adapter;
	LoadManager loadManager;
	private TextView tipView;
	private RelativeLayout recipeHeader;
	private boolean viewReady = false;
	/**
	 * Set by initGrid and reset by onCreateView, so a recreated view builds its grid again, while
	 * a later visibility change alone does not.
	 */
	public boolean initialized = false;//只有第一次进入时初始化
	private View fragmentView;

	private String recipeCode;//菜谱code
	AllActivity activity;
	private String type;//类型：辅食（fushi） 月子餐（yuezican）
	private String baseUrl = "";
	/**
	 * Last requested page: loadDishes sets it to 1 on refresh and increments it otherwise, so from
	 * the starting 0 the first non-refresh load asks for page 1.
	 */
	int page = 0;
	int needMaxPage = 0;
	
	/**
	 * True while the folded tip is shown; onClick shows the full text when it is true and then
	 * flips it.
	 */
	public boolean expanded = true; //当前状态是否被压缩
	private SpannableStringBuilder ssb;
	private String allContent;
	/**
	 * Set from the response's url before setTipText runs; a value longer than nine characters
	 * makes a tip click open this link instead of folding.
	 */
	String moreUrl = "";

	public static DishBabyFragment newInstance(String recipeCode, String type) {
		DishBabyFragment dishBabyFragment = new DishBabyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("code", recipeCode);
		bundle.putString("type", type);
		dishBabyFragment.setArguments(bundle);
		return dishBabyFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be an AllActivity or this cast throws; later code uses its loadingLayout.
		this.activity = (AllActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		recipeCode = bd.getString("code");
		type = bd.getString("type");
		// A type other than fushi or yuezican leaves baseUrl empty, so the request URL starts with
		// the query string alone.
		if(type.equals("fushi")) {
			baseUrl = StringManager.fushiByJiankangUrl;
		} else if (type.equals("yuezican")) {
			baseUrl = StringManager.yuezicanUrl;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.ay, null);
		loadManager = new LoadManager(activity);

		tipView = (TextView) inflater.inflate(R.layout.aM, null);
		int padding = Tools.getDimen(activity,R.dimen.f);
		tipView.setPadding(padding / 2, padding * 2, 0, 0);
		
		recipeHeader = (RelativeLayout) inflater.inflate(R.layout.aN, null);
		recipeHeader.setPadding(0, padding, 0, padding * 3);
		((TextView)recipeHeader.findViewById(R.id.ey)).setText("推荐菜谱");

		// Paging and the built flag are reset because a fragment can get a new view after its old
		// one is destroyed; viewReady is set just before lazyLoad so that call can build the grid.
		page = 0;
		needMaxPage = 0;
		initialized = false;
		viewReady = true;
		lazyLoad();
		return fragmentView;
	}

	@Override
	protected void lazyLoad() {
		if (viewReady && isVisibleToUser && !initialized) {
			initGrid();
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
	}


	private void initGrid() {
		initRefresh();
		gridView = (GridViewWithHeaderAndFooter) fragmentView.findViewById(R.id.cp);
		if(null != tipView)
			gridView.addHeaderView(tipView, null, false);
		if(null != recipeHeader)
			gridView.addHeaderView(recipeHeader, null, false);
		initialized = true;
		dishes = new ArrayList<>();
		adapter = new AdapterSimple(gridView, dishes, R.layout.aP, new String[] { "img", "name", "all_click", "favorites" }, new int[] {
				R.id.fd, R.id.fg, R.id.fb, R.id.fc });
		adapter.cropToFit = true;

		// Half the screen width less the side spacing, with height in a 290:255 ratio; a
		// 1080-pixel screen with 40 pixels of spacing gives 520 by 457.
		adapter.imageWidth = (ToolsDevice.getWindowPx(activity).widthPixels - Tools.getDimen(activity, R.dimen.ec)) / 2;
		adapter.imageHeight = (int) (adapter.imageWidth * 255 / 290f);
		loadManager.setLoading(gridView, adapter, true, new MoreClickListener(this));
		tipView.setOnClickListener(this);
		gridView.setOnItemClickListener(new DishItemClickListener(this));
	}

    private void initRefresh() {
    	refreshLayout = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ph);
    	refreshLayout.setLastUpdateTimeRelateObject(this);
    	refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

	/**
	 * 加载菜品数据
	 */
	void loadDishes(boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		} else
			page++;
		// For example, a refresh with code abc requests baseUrl?code=abc&page=1; the callback is
		// told whether this was a refresh so it can clear the old dishes.
		String urlTempt = baseUrl + "?code=" + recipeCode + "&page=" + page;
		ReqInternet.in().doGet(urlTempt, new DishDataCallback(this, activity,isRefresh));
	}

	void setTipText(String tip) {
		allContent = tip;
		//如果文字太长,做折叠处理，否则展开
		if(allContent.length()>100){
			// Over 100 characters, the first 100 are kept, followed by a two-character ellipsis
			// and the six-character label that gets colored; a 150-character tip becomes 108
			// characters with characters 102 to 107 colored.
			String hide = allContent.substring(0, 100) + "……" + "查看更多>>";
			ssb = new SpannableStringBuilder(hide);
			//指定位置文本颜色
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5F8E"));
			ssb.setSpan(colorSpan,hide.length()-6,hide.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tipView.setText(ssb);
			tipView.setOnClickListener(this);
		//有文章链接,也弹出查看更多
		} else if(moreUrl != null && moreUrl.length()>9){
			// With a link, the last four characters are replaced by the same ellipsis and label,
			// so a 30-character tip shows 26 plus eight; Math.max keeps tips under four characters
			// from giving a negative index.
			String hide = allContent.substring(0, Math.max(0, allContent.length()-4)) + "……" + "查看更多>>";
			ssb = new SpannableStringBuilder(hide);
			//指定位置文本颜色
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5F8E"));
			ssb.setSpan(colorSpan,hide.length()-6,hide.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tipView.setText(ssb);
			tipView.setOnClickListener(this);
		} else if(allContent.length()>0){
			tipView.setText(allContent);
		} else {
			// An empty tip hides the header text view.
			tipView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A link takes priority over folding; only tips over 100 characters toggle, since only
		// they have a folded form.
		case R.id.eR: {// 伸缩内容
			//如果有url传进来说明有更多文章，点击时要以加载更多的url启动
			if(moreUrl != null && moreUrl.length()>9){
				AppCommon.openUrl(activity, moreUrl, true);
			}else if(allContent != null && allContent.length() > 100){
				tipView.setText(expanded ? allContent : ssb);
				expanded = !expanded;
				adapter.notifyDataSetChanged();
			}
			break;
		}
		}
		
	}
}
