/*
 * Browses knowledge sub-classes as tabs. The extras name a class file, an optional sub_class to
 * open and a pinyin, and loadNavData turns that file into ViewPager pages shown in tabStrip plus a
 * collapsible grid of groups in navContainer. When the class file is empty it falls back to the
 * "nousnav" list of the cached or bundled appData, with a different fragment adapter and no grid
 * groups. The arrow button toggles the grid and rotates itself, and the search button opens
 * SearchAll.
 */
package amodule.nous.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import amodule.search.SearchAll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeNous extends AllActivity implements View.OnClickListener {
    public Animation expandAnimation;
    ScrollView navScroll;
    private LinearLayout navContainer;
    private ImageView toggleButton;
    private TextView toggleHint;
    private ViewPager viewPager2;
    /**
     * Taken from the "index" extra and compared with each tab's "sub_class" value, not used as a
     * position.
     */
    private String selectedSubClass;	
    /**
     * Name of the file in FileManager's data directory that holds this screen's group list, taken
     * from the "class" extra.
     */
    private String classFileName;
    String selectedTextColor = "#FF84A9";
	private String selectedBgColor = "#FFFFFF";
	private String textColor = "#4C4C4C";
    public boolean isRequesting = false;
	public boolean isRefreshing = false;
    public static String loadState = "1", nousState = "1", tabState = "1";
    public Animation collapseAnimation;
    /**
     * Page entries for the ViewPager; in the class-file case they are the same map objects as the
     * grid items, so keys added later, such as "selected", are visible to both.
     */
    ArrayList<Map<String, String>> tabItems;
    PagerSlidingTabStrip tabStrip;
    public static Handler refreshHandler;
    String pinyin = "";
	/**
	 * Grid groups, each a list whose first map holds only "classfiyName" until buildSubClassViews
	 * removes it.
	 */
	private ArrayList<ArrayList<Map<String, String>>> subClassLists = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("孕育百科", 2,0,R.layout.cO, R.layout.bL);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			pinyin = bundle.getString("pinyin");
			selectedSubClass = bundle.getString("index");
			classFileName = bundle.getString("class");
		}
		initView();
		Handler handler = new Handler();
		handler.post(new HomeNousRunnable(this));
	}

	private void initView() {//初始化nav布局
		toggleButton = (ImageView) findViewById(R.id.nw);
		navScroll = (ScrollView) findViewById(R.id.bg);
		navContainer = (LinearLayout) findViewById(R.id.aT);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.nx);
		viewPager2 = (ViewPager) findViewById(R.id.ic);
		tabStrip.setTextSize(Tools.getDimen(this, R.dimen.aP));
		
		toggleHint = (TextView) findViewById(R.id.sO);
		toggleHint.setOnClickListener(new HomeNousEmptyClickListener(this));

		ImageView btn = (ImageView) findViewById(R.id.tH);

		btn.setImageResource(R.drawable.uy);

		btn.setVisibility(View.VISIBLE);

		btn.setOnClickListener(this);

		toggleButton.setOnClickListener(this);

	}

	final void loadNavData(){
		subClassLists = new ArrayList<ArrayList<Map<String,String>>>();
		String result = FileManager.readFile(FileManager.getDataDir()+ classFileName);
		tabItems = new ArrayList<Map<String,String>>();
		// An empty class file selects the appData fallback below.
		if (!result.equals("")) {
			ArrayList<Map<String, String>> list = StringManager.getListMapByJson(result);
			for (Map<String, String> map : list) {
				ArrayList<Map<String, String>> subClassList = StringManager.getListMapByJson(map.get("sub_class"));
				Map<String, String> nameMap = new HashMap<String, String>();
				
				// Items are added to tabItems before the header map is inserted, so the tabs never
				// include a header.
				tabItems.addAll(subClassList);
				
				nameMap.put("classfiyName", map.get("virtual_name"));
				subClassList.add(0, nameMap);
				subClassLists.add(subClassList);
			}
			// HomeNousFragmentAdapter gets one page for every sub_class item of every group, in
			// file order.
			HomeNousFragmentAdapter  fragmentAdapter = new HomeNousFragmentAdapter(this,getSupportFragmentManager(),tabItems);
			viewPager2.setAdapter(fragmentAdapter);
			
			
		}else{ //获取离线数据
			String data = FileManager.readFile(FileManager.getDataDir()+ "appData");
			if (data.equals("")) {
				 data = FileManager.getFromAssets(this, "appData");
			}

			ArrayList<Map<String, String>> classMaps = StringManager.getListMapByJson(data);
			String classStr = "";
			if (classMaps.size() > 0) {
				// The fallback tab list is the JSON text under "nousnav" in the first appData
				// record; subClassLists stays empty, so no grid groups are built.
				classStr = classMaps.get(0).get("nousnav");
				ArrayList<Map<String, String>> list = StringManager.getListMapByJson(classStr);
				for (Map<String, String> map : list) {
					tabItems.add(map);
				 
				}
			}
			
			HomeNousNamedFragmentAdapter  fragmentAdapter = new HomeNousNamedFragmentAdapter(this,getSupportFragmentManager(),tabItems);
			viewPager2.setAdapter(fragmentAdapter);
		}
		tabStrip.setViewPager(viewPager2);
		
		// Selects the first tab whose sub_class equals the requested one; with no match the
		// default tab stays, as it does when no sub_class was passed.
		for(int i=0;i<tabItems.size();i++){
			 String    subClass = tabItems.get(i).get("sub_class");
			 if(selectedSubClass != null && selectedSubClass.equals(subClass)){
				 tabStrip.setViewPagerItem(i);
				 break;
			 }
		}
		// Old group views are removed first because buildSubClassViews finds each group's block
		// with getChildAt(i).
		navContainer.removeAllViews();
		buildSubClassViews(subClassLists);
		
	}
	/**
	 * Builds one inflated R.layout.aq block per group, as ChoiceHomeNous does, but with four items
	 * per row and HomeNousItemClickFunc for clicks.
	 */
	private void buildSubClassViews(ArrayList<ArrayList<Map<String, String>>> subClassLists) {
		for (int i = 0,icount = subClassLists.size(); i < icount; i++) {
			final ArrayList<Map<String, String>> subNavList = subClassLists
					.get(i);
			LayoutInflater.from(this).inflate(R.layout.aq,
					navContainer);
			final TextView title = (TextView) navContainer
					.getChildAt(i).findViewById(R.id.be);
			
			title.setText(subNavList.get(0).get("classfiyName"));
			// An empty group name hides the title and the R.id.bf view, leaving only the table.
			if(subNavList.get(0).get("classfiyName").length() == 0){
				title.setVisibility(View.GONE);
				navContainer.getChildAt(i).findViewById(R.id.bf).setVisibility(View.GONE);
			}
			
			// Removing the header changes the list held in subClassLists, so each list can go
			// through here only once.
			subNavList.remove(0);
			for (int j = 0; j < subNavList.size(); j++) {
				subNavList.get(j).put("selected", "selected0");
			}

			final TableLayout tableLayout = (TableLayout) navContainer
					.getChildAt(i).findViewById(R.id.bc);
			
			final AdapterSimple subClassAdapter = new AdapterSimple(tableLayout,subNavList,R.layout.ar,new String[] { "name", "selected" }, new int[] { R.id.bd, R.id.bd });
			subClassAdapter.setViewBinder(new HomeNousViewBinder(this));
			SetDataView.view(tableLayout, 4, subClassAdapter, null,new SetDataView.ClickFunc[]{new HomeNousItemClickFunc(this, subNavList)}, -1, -2);
			
		}
	}

	@Override
	protected void onPause() {
		XHClick.getViewPageItemStopTime();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nw:
			toggleNavGroup(navScroll, findViewById(R.id.nw ));
			break;
		case R.id.tH:
			Intent intent = new Intent(this, SearchAll.class);//搜索
			intent.putExtra("type", "zhishi");
			startActivity(intent);
			break;
		}
	}
	
	private void toggleNavGroup(ViewGroup navGroup, View indicator) {
		RotateAnimation ra = null;
		// Hiding rotates the arrow from 180 to 360 degrees and showing rotates it from 0 to 180;
		// setFillAfter keeps the end angle, so the arrow stays turned after the 500 ms animation.
		if (navGroup.getVisibility() == View.VISIBLE) {
			navGroup.setVisibility(View.GONE);
			ra = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		} else {
			navGroup.setVisibility(View.VISIBLE);
			ra = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}
		if (ra != null) {
			ra.setDuration(500);
			ra.setFillAfter(true);
			indicator.startAnimation(ra);
		}
		// toggleHint takes the grid's new visibility, so it shows only while the grid is open.
		findViewById(R.id.sO).setVisibility(
					navGroup.getVisibility());
	}
}
