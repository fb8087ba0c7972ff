/*
 * Handles the recommended section's "more" link. When a URL was given it opens that URL through
 * AppCommon.openUrl; otherwise it opens DishRecommonedList for the home page's current category.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.XHClick;

import amodule.dish.DishRecommonedList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 精品推荐
 */
final class DishMoreClick implements View.OnClickListener {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 精品推荐标题
	 */
	private final TextView textTitle;
	/**
	 * Target of the "more" link; null selects the DishRecommonedList branch.
	 */
	private final String moreUrl;
	/**
	 * 构造类
	 * @param home
	 * @param textTitle
	 * @param url
	 */
	DishMoreClick(final MainHome home, final TextView textTitle,String url) {
		super();
		this.home = home;
		this.textTitle = textTitle;
		this.moreUrl = url;
	}
	
	@Override
	public void onClick(final View v) {
		XHClick.mapStat(home, "indexDish", textTitle.getText().toString(), "更多");
		if(moreUrl!=null){
			AppCommon.openUrl(home, moreUrl, true);
		}else{
			Intent intent = new Intent(home, DishRecommonedList.class);
			intent.putExtra("type", "recommend");
			// categoryIndex is 0-based and is sent 1-based as text, so index 0 becomes code "1".
			intent.putExtra("code", (home.categoryIndex+1)+"");
			home.startActivity(intent);
		}
	}
}
