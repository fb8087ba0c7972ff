/*
 * Shows three pages in a ViewPager under a horizontal tab strip: a MySubject page and two
 * MyFavorite pages built with "myReplyThread" and "favThread". onCreate runs the setup in a fixed
 * order, and initData builds one tab for each entry of tabData. Tab clicks go to
 * InvitationTabClickFunc and page changes go to MyInvitationPageChangeListener. selectTab keeps
 * the tab highlight and the strip's scroll in step with the page shown, and Myadapter serves the
 * prebuilt page views by position.
 */
package amodule.user.activity;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.ToolsDevice;

import amodule.user.view.MyFavorite;
import amodule.user.view.MySubject;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInvitation extends AllActivity {
	private Myadapter pagerAdapter;
	
	private HorizontalScrollView tabScroll;
	LinearLayout tabContainer;
	ViewPager viewPager;
	
	private ArrayList<View> pageViews;
	/**
	 * One map per tab, each holding only a "name", in the same order as the pages in pageViews.
	 */
	ArrayList<Map<String, String>> tabData;
	private int screenWidth;
	
	MySubject subjectView;
	MyFavorite replyView;
	MyFavorite favView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("帖子", 2, 0, R.layout.a_common_title_back_a, R.layout.c_invitation);
		// Order matters. initViews finds the views, and initTabData sets screenWidth and tabData;
		// both are needed by initPages and initData.
		initViews();
		initTabData();
		initPages();
		initData();
	}

	private void initData() {
		tabContainer.removeAllViews();
		String[] from = new String[]{"name"};
		int[] to = new int[]{R.id.title};
		AdapterSimple adapter = new AdapterSimple(tabScroll, tabData, R.layout.a_common_tab_item_one, from, to);
		SetDataView.ClickFunc[] cFuncs = new SetDataView.ClickFunc[]{new InvitationTabClickFunc(this)};
		SetDataView.horizontalView(tabScroll, adapter, null, cFuncs);
		// Assumes at least three tab children, as initTabData makes three; each gets a third of
		// the screen width, e.g. 360 px on a 1080 px screen.
		for(int i=0; i<3; i++){
			RelativeLayout item = (RelativeLayout) tabContainer.getChildAt(i);
			ViewGroup.LayoutParams pms = item.getLayoutParams();
			pms.width = screenWidth/3;
		}
		// Tab 0 starts highlighted to match viewPager.setCurrentItem(0) in initPages.
		tabContainer.getChildAt(0).setSelected(true);
		tabContainer.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
	}
	
	private void initViews(){
		tabScroll = (HorizontalScrollView) findViewById(R.id.scroll_tab);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		viewPager = (ViewPager) findViewById(R.id.pager);
	}
	
	private void initTabData(){
		screenWidth = ToolsDevice.getWindowPx(this).widthPixels;
		tabData = new ArrayList<Map<String, String>>();
		String[] names = new String[]{"我的发布", "我的回复", "我的收藏"};
		for(int i=0; i< names.length; i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			tabData.add(map);
		}
	}
	
	private void initPages(){
		// The list is emptied if it already exists, so calling initPages again does not add a
		// second set of pages.
		if(pageViews == null){
			pageViews = new ArrayList<View>();
		}else {
			pageViews.clear();
		}
		// Add order fixes the page indexes: 0 is the first tab's page, 1 the replies and 2 the
		// favorites, matching the tab names.
		subjectView = new MySubject(this);
		View subjectV = subjectView.onCreate();
		pageViews.add(subjectV);
		replyView = new MyFavorite(this, "myReplyThread");
		View replyV = replyView.onCreatView();
		pageViews.add(replyV);
		favView = new MyFavorite(this, "favThread");
		View favV = favView.onCreatView();
		pageViews.add(favV);
		
		pagerAdapter = new Myadapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyInvitationPageChangeListener(this));
		viewPager.setCurrentItem(0);
		pagerAdapter.notifyDataSetChanged();
	}
	
	//切换tab标签
		final void selectTab(int pos) {
			// Only tab pos is marked selected with its underline shown; every other tab is
			// unselected and its line is hidden.
			int size = tabData.size();
			for (int i = 0; i < size; i++) {
				View view = tabContainer.getChildAt(i);
				if (i == pos) {
					view.setSelected(true);
					view.findViewById(R.id.line).setVisibility(View.VISIBLE);
				} else {
					view.setSelected(false);
					view.findViewById(R.id.line).setVisibility(View.GONE);
				}
			}
			//滚动tab至合适位置
			tabScroll.smoothScrollTo(screenWidth * pos/4, 0);
			View newSelView = tabContainer.getChildAt(pos);
			// Scrolls so the chosen tab's center sits mid-screen, e.g. a 360 px tab at left 720
			// has its center at 900, and on a 1080 px screen the strip scrolls to 900 - 540 = 360.
			int newSelPos = newSelView.getMeasuredWidth()/2 + newSelView.getLeft();
			int movePos = newSelPos - screenWidth/2;
			tabScroll.smoothScrollTo(movePos, 0);		
		}
		
		//页面切换监听器
		public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		};
		
		/**
		 * Holds the given list of views and does not build pages; each page's view is its own key,
		 * so isViewFromObject can compare them by identity.
		 */
		public class Myadapter extends PagerAdapter {
			private List<View> views;
			public Myadapter(List<View> views) {
				this.views = views;
			}
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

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
