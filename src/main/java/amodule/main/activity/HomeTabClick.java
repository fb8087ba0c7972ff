/*
 * Switches the home category according to the first digit of the tab code.
 */
package amodule.main.activity;

import android.view.View;

/**
 * 首页分类切换点击
 */
final class HomeTabClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * tag值
	 */
	private final String tabCode;
	/**
	 * 构造函数
	 * @param home
	 * @param tabCode
	 */
	HomeTabClick(final MainHome home, final String tabCode) {
		super();
		this.home = home;
		this.tabCode = tabCode;
	}
	
	@Override
	public void onClick(final View v) {
		// Only the first character is parsed, and a non-digit throws. For example, "2" gives index
		// 1, while "0" or "4" and up fall outside 0..2 and reload the data instead.
		int code = Integer.parseInt(tabCode.substring(0, 1))-1;
		if(code<0||code>=3){
			home.loadData();
		}else{
			home.selectCategory(code);
		}
	}
}
