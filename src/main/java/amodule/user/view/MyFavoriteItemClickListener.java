/*
 * Opens ShowSubject for a tapped MyFavorite row. The row's code goes in as the subjectCode extra
 * and its title as the title extra. The row is read from dataList at tap time, so positions must
 * follow dataList's order.
 */
package amodule.user.view;

import amodule.quan.activity.ShowSubject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 打开帖子
 */
class MyFavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MyFavorite favorite;

	MyFavoriteItemClickListener(MyFavorite favorite) {
		this.favorite = favorite;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 底部的加载更多不是帖子
		if (position < favorite.dataList.size()) {
			Map<String, String> map = favorite.dataList.get(position);
			Intent intent = new Intent(favorite.activity, ShowSubject.class);
			intent.putExtra("subjectCode", map.get("code"));
			intent.putExtra("title", map.get("title"));
			favorite.activity.startActivity(intent);
		}
	}
}
