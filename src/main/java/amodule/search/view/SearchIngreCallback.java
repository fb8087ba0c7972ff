/*
 * Applies a response for the ingredient search. On success it takes segmentation words and
 * ingredient rows from the first JSON record and appends the rows to the shared list. It then lets
 * the load manager update paging and shows either the empty-state view or the result view.
 */
package amodule.search.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class SearchIngreCallback extends InternetCallback {
	final SearchIngre searchIngre;

	SearchIngreCallback(SearchIngre ingre, Context context) {
		super(context);
		searchIngre = ingre;
	}

	@Override
	public void loaded(int flag, String url, Object object) {

		int loadCount = 0;
		// 第一页加载之前清除
		if (searchIngre.pageNum == 1)
			searchIngre.ingreList.clear();
		// A flag of 50 or more is treated as success; lower values go to toastFaildRes.
		if (flag >= 50) {
			ArrayList<Map<String, String>> dataList = StringManager
					.getListMapByJson(object);
			if (dataList.size() > 0) {
				Map<String, String> eachList = dataList.get(0);
				// The literal string "null" counts as absent, the same as a missing key.
				if (eachList.containsKey("fenci")
						&& !eachList.get("fenci").equals("null")) {

					dataList = StringManager.getListMapByJson(eachList
							.get("fenci"));
					searchIngre.adapter
							.setSearchWords(searchIngre.listToArray(dataList));// 将分词结果放置在adapter中，方便添加标签
				}

				// loadCount counts this page's rows only. It stays 0 on failure or when "shicai"
				// is absent.
				if (eachList.containsKey("shicai")
						&& !eachList.get("shicai").equals("null")) {
					dataList = StringManager.getListMapByJson(eachList
							.get("shicai"));
					searchIngre.ingreList.addAll(dataList);
					loadCount = dataList.size();
				}

				searchIngre.adapter.notifyDataSetChanged();
			}
		} else {
			toastFaildRes(flag, true, object);
		}
		// 设定总数，为评估是否加载全部数据全部用
		if (searchIngre.totalCount == 0)
			searchIngre.totalCount = loadCount;
		// totalCount is taken from the first page that returns rows while it is still 0; for
		// example, 20 rows make it 20. changeMoreBtn then returns the page number to use next.
		searchIngre.pageNum = searchIngre.loadManager.changeMoreBtn("食材列表", flag,
				searchIngre.totalCount, loadCount, searchIngre.pageNum);

		searchIngre.hideProgresBar();
		// ib, the empty state, shows only when a load succeeded and left the list empty. Failures
		// and non-empty lists show qN instead.
		if (flag >= 50 && searchIngre.ingreList.size() == 0){
			searchIngre.contentView.findViewById(R.id.ib).setVisibility(
					View.VISIBLE);
			searchIngre.contentView.findViewById(R.id.qN).setVisibility(
					View.GONE);
		} else{
			searchIngre.contentView.findViewById(R.id.ib).setVisibility(
					View.GONE);
			searchIngre.contentView.findViewById(R.id.qN).setVisibility(
					View.VISIBLE);
		}
	}
}
