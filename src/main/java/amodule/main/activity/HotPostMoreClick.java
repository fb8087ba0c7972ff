/*
 * Handles the hot posts "more" link by switching the main tab host to tab 1 instead of starting an
 * activity.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.main.MainTab;

import android.view.View;

/**
 * 今日热帖 更多点击事件
 */
final class HotPostMoreClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 构造方法
	 * @param home
	 */
	HotPostMoreClick(final MainHome home) {
		super();
		this.home = home;
	}
	
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "index", "今日精华热帖", "更多");
		// Index 1 is the key MainQuan registers itself under in MainTab.tabActivities.
		MainTab.tabHost.setCurrentTab(1);
	}	
	
}
