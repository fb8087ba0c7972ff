/*
 * Activity that reads the key_element list from the locally saved appData file and shows one pager
 * page per element under a tab strip. It opens at the element whose code came in the intent.
 */
package amodule.health;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能：关键营养元素详情
 */
public class KeyNutrition extends AllActivity
{

	private ArrayList<Map<String, String>> elements;
	private String selectedCode = "";

	@Override
	protected void onCreate( Bundle bundle )
	{
		super.onCreate(bundle);
		Bundle b = getIntent().getExtras();
		if(b != null){
			selectedCode = b.getString("code");
		}
		initActivity("关键营养", 2, 0, R.layout.cO, R.layout.aI);
		initView();

	}

	private void initView() {
		String dataDir = FileManager.getDataDir();
		String appData = FileManager.readFile(dataDir + "appData");
		// The file text is wrapped in brackets so it parses as a one-item list; the key_element
		// field of that item holds the elements.
		elements = StringManager.getListMapByJson("[" + appData + "]");
		elements = StringManager.getListMapByJson(elements.get(0).get("key_element"));
		PagerSlidingTabStrip tab = (PagerSlidingTabStrip) findViewById(R.id.td);
		tab.setTextSize(Tools.getDimen(this,R.dimen.aP));
		ViewPager pager = (ViewPager) findViewById(R.id.nF);
		pager.setAdapter(new KeyNutritionPageAdapter(this, getSupportFragmentManager(), elements));
		tab.setViewPager(pager);
		// With no code, or a code not in the list, the pager stays on its first page; when codes
		// repeat, the first match wins.
		if(!"".equals(selectedCode) && selectedCode != null){
			for (int i = 0; i < elements.size(); i++) {
				if(selectedCode.equals(elements.get(i).get("code"))){
					tab.setViewPagerItem(i);
					break;
				}
			}
		}
	}

}
