/*
 * Screen with one tab per navigation entry, opened at the tab whose code matches the optional code
 * extra. onCreate builds the views and hands a click listener to loadManager. initData reads the
 * stored app data and builds the pager from its first entry's navigation list. It attaches the
 * page-change listener only after the initial tab is chosen.
 */
package amodule.health;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.widget.PagerSlidingTabStrip;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class HealthDetail extends AllActivity{
	private String code = "";
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	ArrayList<Map<String,String>> menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			code = bundle.getString("code");
		}
		initActivity("孕期食谱", 2, 0, R.layout.cO, R.layout.ao);
		initViews();
		loadManager.setLoading(new HealthDetailClickListener(this));
	}

	private void initViews() {
		tabs = (PagerSlidingTabStrip)findViewById(R.id.eE);
		pager = (ViewPager)findViewById(R.id.eD);
	}

	protected void initData() {
		String content = FileManager.readFile(FileManager.getDataDir() + "appData");
		menuList = StringManager.getListMapByJson(content);
		menuList = StringManager.getListMapByJson(menuList.get(0).get("yunqishipu_nav"));
		pager.setAdapter(new HealthDetailPageAdapter(this,getSupportFragmentManager(),menuList));
		tabs.setViewPager(pager);
		// With no code or no matching entry, the pager stays on its first tab.
		if(null != code && !"".equals(code)){
			for(int i=0; i< menuList.size();i++){
				if(code.equals(menuList.get(i).get("code"))){
					tabs.setViewPagerItem(i);
					break;
				}
			}
		}
		tabs.setOnPageChangeListener(new NotifyTask(this));
	}
	protected void setTitleText(String text) {
		((TextView)findViewById(R.id.tK)).setText(text+"");
	}
}
