/*
 * Today's recommended-dish grid. onCreate reads the "type" and "code" extras, builds the title bar
 * and layout, and binds the refresh button, the pull-to-refresh frame and item clicks. It then
 * hands the grid and its adapter to loadManager. loadData2 requests one page of dishListUrl
 * filtered by type and g1 and passes the reply to DishListCallback, with dataList backing the
 * adapter and pageIndex tracking the last requested page. shareList opens ShareActivity with a
 * dated title.
 */
package amodule.dish;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.GridViewWithHeaderAndFooter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

/**
 * 今日推荐菜谱列表
 */
public class DishRecommonedList extends AllActivity {
	GridViewWithHeaderAndFooter gridView;
	PtrClassicFrameLayout refreshLayout;
	AdapterSimple adapter;
	List<Map<String, String>> dataList;
	/**
	 * pageIndex starts at 0 and is set by loadData2. A refresh sets it to 1 and a plain load moves
	 * 0 to 1, so the first page requested is page 1 either way.
	 */
	int pageIndex = 0, lastPage = 0;
	private String dishType = "",dishCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle localBundle = this.getIntent().getExtras();
		if (localBundle != null) {
			dishType = localBundle.getString("type");
			dishCode = localBundle.getString("code");
		}
		// Must run before initView, whose findViewById calls need these layouts inflated.
		initActivity("今日推荐菜谱", 2, 0, R.layout.bar_dish_recommend, R.layout.a_dish_recommend_list);
		initView();
		initAdapter();
		loadManager.setLoading(gridView, adapter, true, new CloseClickListener(this));
	}

	private void initView() {
		TextView timeText = (TextView) findViewById(R.id.tv_time);
		// An offset of 0 gives today's date in yyyy-MM-dd form.
		timeText.setText(Tools.getAssignTime("yyyy-MM-dd", 0));
		timeText.setVisibility(View.VISIBLE);
		ImageView reflashButton = (ImageView) findViewById(R.id.iv_refresh);
		reflashButton.setImageResource(R.drawable.ic_refresh);
		reflashButton.setVisibility(View.VISIBLE);
		reflashButton.setOnClickListener(new RefreshClickListener(this));
		initRefresh();
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.wv_part);
		gridView.setOnItemClickListener(new DishListItemClickListener(this));
	}

	private void initRefresh() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new DishPullRefreshHandler(this));
		refreshLayout.setResistance(1.7f); // 阻力系数
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f); // 触发高度下拉刷新
		refreshLayout.setDurationToClose(200); // 回弹时间
		refreshLayout.setDurationToCloseHeader(1000);// 头部时间
		// Refresh fires when the pull is released, not as soon as the header height ratio is
		// reached.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	private void initAdapter() {
		dataList = new ArrayList<Map<String, String>>();
		adapter = new AdapterSimple(gridView,dataList,R.layout.item_dish_recommend,new String[]{"img","name"},new int[]{R.id.iv_img,R.id.tv_dish_name});
		// Each image is half of the screen width minus one grid spacing. A 1080 px screen with 20
		// px spacing gives 530 px wide and 530 * 300 / 340 = 467 px tall after truncation.
		adapter.imageWidth = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this,R.dimen.dish_grid_spacing)) /2;
		adapter.imageHeight = (int) (adapter.imageWidth * 300 /340f);
		adapter.cropToFit = true;
	}

	final void loadData2(boolean isRefresh) {
		if (isRefresh) {
			// A refresh restarts at page 1; otherwise the next page is requested, so after a
			// refresh two more loads request pages 2 and 3.
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		// With type a, code b and page 2, this requests dishListUrl?type=a&g1=b&page=2.
		String url = StringManager.dishListUrl + "?type=" + dishType+"&g1="+dishCode + "&page=" + pageIndex;
		ReqInternet.in().doGet(url, new DishListCallback(this, this, isRefresh));
	}

	final void shareList() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("type", BarShare.TYPE_DISH_LIST);
		intent.putExtra("title", "今日推荐菜谱" + Tools.getAssignTime("yyyy年MM月dd日", 0));
		intent.putExtra("clickUrl", StringManager.extraText);
		intent.putExtra("content", "今天推荐的菜谱非常不错，推荐你也看看");
		intent.putExtra("imgUrl", "2130838658");
		intent.putExtra("from", "今日推荐菜谱");
		startActivity(intent);
	}
}
