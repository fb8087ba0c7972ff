/*
 * Opens BabyChange from the home page when clicked, with a type extra that depends on the home
 * page's current category.
 */
package amodule.main.activity;

import acore.logic.XHClick;

import amodule.other.activity.BabyChange;

import android.content.Intent;
import android.view.View;

/**
 * 妈妈变化
 */
final class BabyChangeClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 构造方法
	 * @param home
	 */
	BabyChangeClick(final MainHome home) {
		super();
		this.home = home;
	}
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home,"index","妈妈变化","");
		Intent intent= new Intent(home,BabyChange.class);
		// Category "yq" sends type "1" and "ch" sends type "2"; any other category starts
		// BabyChange with no type extra. Since equals is called on home.category, that field must
		// not be null.
		if(home.category.equals("yq")){
			intent.putExtra("type", "1");
		}else if(home.category.equals("ch")){
			intent.putExtra("type", "2");
		}
		home.startActivity(intent); 
	}
}
