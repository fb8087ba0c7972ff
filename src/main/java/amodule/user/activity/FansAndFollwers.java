/*
 * Activity showing one user's fans and followed users as two pages in a ViewPager, each page view
 * built by a FansFollwersFragment. Tab clicks move the pager, and page changes go to
 * FansPageChangeListener. The user code and the starting page come from the intent extras.
 */
package amodule.user.activity;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterViewPager;

import amodule.user.view.FansFollwersFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 粉丝和关注：两页，0粉丝，1关注
 */
public class FansAndFollwers extends AllActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private TextView[] tabTexts;
	private String userCode = "";
	private int initPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userCode = bundle.getString("userCode");
			// "page"：开始显示的页，"0"粉丝，"1"关注
			if ("1".equals(bundle.getString("page")))
				initPage = 1;
		}
		initActivity("粉丝和关注", 2, 0, R.layout.a_common_title_back_a, R.layout.a_user_fans_follows);
		tabTexts = new TextView[] { (TextView) findViewById(R.id.fans_tab_fans), (TextView) findViewById(R.id.fans_tab_follow) };
		for (TextView tab : tabTexts)
			tab.setOnClickListener(this);
		// Each fragment object is used only to build its view. The pager holds the views in tab
		// order: index 0 is fans, 1 is follow.
		View[] pages = new View[] { new FansFollwersFragment(this, "fans", userCode).onCreateView(),
				new FansFollwersFragment(this, "follow", userCode).onCreateView() };
		viewPager = (ViewPager) findViewById(R.id.fans_pager);
		viewPager.setAdapter(new AdapterViewPager(pages));
		viewPager.setOnPageChangeListener(new FansPageChangeListener(this));
		// The first page is shown without animation. selectTab is called directly because setting
		// the item that is already current does not fire a page change.
		viewPager.setCurrentItem(initPage, false);
		selectTab(initPage);
	}

	/** 选中的标签变色 */
	final void selectTab(int index) {
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setSelected(i == index);
			tabTexts[i].setTextColor(Color.parseColor(i == index ? "#FD86AA" : "#666666"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fans_tab_fans:
			viewPager.setCurrentItem(0);
			break;
		case R.id.fans_tab_follow:
			viewPager.setCurrentItem(1);
			break;
		}
	}
}
