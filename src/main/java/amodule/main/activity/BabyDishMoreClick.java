/*
 * Handles the baby food section's "more" link by opening DishBaby in "fushi" mode for the category
 * code given at construction.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.dish.DishBaby;

import android.content.Intent;
import android.view.View;

/**
 * 宝宝辅食 更多
 */
final class BabyDishMoreClick implements View.OnClickListener {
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
	BabyDishMoreClick(final MainHome home, final String code) {
		super();
		this.home = home;
		this.code = code;
	}
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "indexDish", "宝宝辅食推荐", "更多");
		Intent intent = new Intent(home, DishBaby.class);
		intent.putExtra("type", "fushi");
		// The code is put into the intent as given, even when it is null.
		intent.putExtra("code", code);
		home.startActivity(intent);
	}	
}
