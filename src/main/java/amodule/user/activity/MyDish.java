/*
 * Two-page screen of saved and downloaded dishes: a ViewPager holds the views of FavoriteDish and
 * OfflineDish, above a row of tabs built from tabTitles. onCreate must run initViews, then
 * initTabData, then initTabs, since the pager adapter takes pageViews and tab sizing reads the
 * children of tabContainer. Tab taps go to MyDishClickFunc and page swipes to
 * MyDishPageChangeListener, and selectTab keeps the tab highlight in step with the page.
 */
package amodule.user.activity;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.ToolsDevice;

import amodule.user.view.FavoriteDish;
import amodule.user.view.OfflineDish;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我收藏的菜类；
 */
public class MyDish extends AllActivity {
	
	Myadapter pagerAdapter;
	AdapterSimple tabAdapter;						// 标签的adapter
	ViewPager viewPager;							// viewPager控件
	private HorizontalScrollView tabScroll;			// 标签滑动栏
	private LinearLayout tabContainer;				// 标签容器
	private ArrayList<View> pageViews;				// 页面容器
	private OfflineDish offlineDish;
	FavoriteDish favoriteDish;
	private String[] tabTitles = {"收藏","下载"};	// 标题
	private List<Map<String, String>> tabData = new ArrayList<Map<String,String>>();	// 标签数据

	/**
	 * Read from the "page" extra; Integer.parseInt throws if that string is absent or not a
	 * number.
	 */
	int initPage = 0;
	public ViewPager.OnPageChangeListener pageChangeListener = new MyDishPageChangeListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			initPage = Integer.parseInt(bundle.getString("page"));
		}
		initActivity("我的菜谱",2, 0, R.layout.cO, R.layout.cZ);
		initViews();
		initTabData();
		initTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingLayout.setVisibility(View.GONE);
	}

	//初始化控件
	private void initViews() {
		viewPager=(ViewPager)findViewById(R.id.wj);
		tabScroll = (HorizontalScrollView)findViewById(R.id.wh);
		tabContainer = (LinearLayout)findViewById(R.id.wi);
		pageViews=new ArrayList<View>();
		favoriteDish=new FavoriteDish(MyDish.this);
		// The order of adds fixes the page indices that the tabs use: 0 is favourites, 1 is
		// downloads.
		pageViews.add(favoriteDish.onCreateView());
		offlineDish = new OfflineDish(MyDish.this);
		pageViews.add(offlineDish.onCreateView());
	}

	//初始化数据
	private void initTabData() {
		for (String element : tabTitles) {
			Map<String,String> map = new HashMap<String,String>();
			map.put("name", element);
			tabData.add(map);
		}
		pagerAdapter = new Myadapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Starts on page 0 without a scroll animation.
		viewPager.setCurrentItem(0, false);
		pagerAdapter.notifyDataSetChanged();
	}

	//初始化标签
	private void initTabs(){
		tabAdapter = new AdapterSimple(tabScroll, tabData, R.layout.cB,
				new String[]{"name"}, new int[]{R.id.rF});
		SetDataView.horizontalView(tabScroll, tabAdapter, null, new SetDataView.ClickFunc[]{new MyDishClickFunc(MyDish.this)});
		DisplayMetrics dm = ToolsDevice.getWindowPx(MyDish.this);
		for (int i = 0; i < tabTitles.length; i++) {
			final RelativeLayout tabItem = (RelativeLayout) tabContainer.getChildAt(i);
			// Splits the screen width evenly, so 1080 px over two tabs gives 540 px each; the loop
			// expects tabContainer to hold one child per title by now.
			tabItem.getLayoutParams().width=dm.widthPixels/tabTitles.length;
		}
		// Runs MyDishSelectRunnable after 300 ms through a Handler bound to the main looper, since
		// onCreate runs on that thread.
		new Handler().postDelayed(new MyDishSelectRunnable(MyDish.this), 300);
	}

	//选中标签
	final void selectTab(int index){
		int length =tabData.size();
		for (int i = 0; i <length; i++) {
			final View tabItem= tabContainer.getChildAt(i);
			if(i==index){
				tabItem.setSelected(true);
				tabItem.findViewById(R.id.rE).setVisibility(View.VISIBLE);
			}else{
				tabItem.setSelected(false);
				tabItem.findViewById(R.id.rE).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Serves a fixed list of page views; each page's key object is the View itself, which is why
	 * isViewFromObject compares by identity.
	 */
	public class Myadapter extends PagerAdapter{
		private List<View> views;

		public Myadapter(List<View> views) {
			this.views=views;
		}
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}


		/**
		 * Removes the same view that instantiateItem added, so the page can be added again when
		 * the user pages back to it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(views.get(position));
			return views.get(position);
		} 
	}

}
