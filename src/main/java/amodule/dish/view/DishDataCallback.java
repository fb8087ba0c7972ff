/*
 * Handles each dish-page response for DishBabyFragment by writing straight into its fields: a
 * refresh clears the old dishes, moreUrl is set before the tip text so the tip can react to it,
 * and the parsed dishs list is appended.
 */
package amodule.dish.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class DishDataCallback extends InternetCallback{
	final DishBabyFragment f;
	private final boolean refresh;

	DishDataCallback(DishBabyFragment d,Context c,boolean r){
		super(c);
		f = d;
		refresh = r;
	}

	@Override
	public void loaded(int loadCount, String url, Object data) {
        int allNum = 0;

		// Only a count of 50 or more with data is handled as a result; anything else shows a
		// failure toast and counts zero items.
		if(loadCount >= 50 && null != data){
			ArrayList<Map<String,String>> tempList = StringManager.getListMapByJson(data);
			if(tempList.size() > 0){
				if(refresh){
					f.dishes.clear();
				}
				f.moreUrl = tempList.get(0).get("url");
				f.setTipText(tempList.get(0).get("info"));
				tempList = StringManager.getListMapByJson(tempList.get(0).get("dishs"));
				f.dishes.addAll(tempList);
			}
			f.adapter.notifyDataSetChanged();
            f.activity.loadingLayout.setVisibility(View.GONE);
            allNum = tempList.size();
		}else{
			toastFaildRes(loadCount, true, data);
		}

		// The item count of the first response that has any becomes needMaxPage.
		if(f.needMaxPage == 0)
            f.needMaxPage = allNum;
		
		if(f.dishes.size() > 0) {
			f.gridView.setVisibility(View.VISIBLE);
		}
		if(refresh)
			f.refreshLayout.refreshComplete();
		f.loadManager.changeMoreBtn("", loadCount,f.needMaxPage, allNum, f.page);
	}
}
