/*
 * Handles the encyclopedia "more" link by passing the click to XHClick.mapStat and opening
 * HomeNous with no extras.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.nous.activity.HomeNous;

import android.content.Intent;
import android.view.View;

/**
 * 孕育百科 更多
 */
final class ParentingMoreClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 构造方法
	 * @param home
	 */
	ParentingMoreClick(final MainHome home) {
		super();
		this.home = home;
	}
	
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "index", "孕育百科", "更多");
		Intent intent = new Intent(home, HomeNous.class);
		home.startActivity(intent);
	}	
	
}
