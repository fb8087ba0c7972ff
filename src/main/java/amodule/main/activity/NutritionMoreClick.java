/*
 * Handles the nutrition section's "more" link by opening KeyNutrition, adding the category code
 * only when it is not null.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.health.KeyNutrition;

import android.content.Intent;
import android.view.View;

final class NutritionMoreClick implements View.OnClickListener {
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
	NutritionMoreClick(final MainHome home, final String code) {
		super();
		this.home = home;
		this.code = code;
	}
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "index", "营养元素", "更多");
		Intent intent = new Intent(home, KeyNutrition.class);
		// With a null code, KeyNutrition starts with no extras.
		if(code!=null){
			intent.putExtra("code",code);
		}
		home.startActivity(intent);
	}	
}
