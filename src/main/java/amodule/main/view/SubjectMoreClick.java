/*
 * Records a click statistic for the "more" link on the home page's hot-posts block, then switches
 * the shared main tab host to tab index 1.
 */
package amodule.main.view;

import acore.logic.XHClick;

import amodule.main.MainTab;

import android.view.View;

/**
 * 今日热帖 更多：切换到妈妈圈标签
 */
class SubjectMoreClick implements View.OnClickListener {
	final HomeSubject owner;

	SubjectMoreClick(HomeSubject _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		XHClick.mapStat(owner.activity, "index", "今日精华热帖", "更多");
		MainTab.tabHost.setCurrentTab(1);
	}
}
