/*
 * Handles the diet section's "more" link by opening HealthEat, adding the category code only when
 * one was given.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.health.HealthEat;

import android.content.Intent;
import android.view.View;

/**
 * 饮食宜忌 更多
 */
final class HealthEatMoreClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 分类
	 */
	private final String code;
	/**
	 * 构造方法
	 * @param home
	 * @param code
	 */
	HealthEatMoreClick(final MainHome home, final String code) {
		super();
		this.home = home;
		this.code = code;
	}
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "index", "饮食宜忌", "更多");
		Intent intent = new Intent(home, HealthEat.class);
		// With a null code, HealthEat starts with no extras at all.
		if(code!=null){
			intent.putExtra("code", code);
		}
		home.startActivity(intent);
	}	
}
