/*
 * Parses one page of apps from a JSON reply and rewrites each entry's url as "name&url" for
 * AppLinkClick. It marks each entry's line as shown, appends the entries to the shared list and
 * refreshes the adapter. It then reports the page to the load manager, which updates the more
 * button. Flags below 50 show the failure toast instead.
 */
package amodule.other.activity;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class AppListCallback extends InternetCallback {
	final RecommonedApp app;

	AppListCallback(RecommonedApp app, Context context) {
		super(context);
		this.app = app;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			List<Map<String, String>> list = StringManager.getListMapByJson(returnObj);
			for (Map<String, String> map : list) {
				map.put("url", map.get("name") + "&" + map.get("url"));
				map.put("line", "show");
				app.dataList.add(map);
			}
			app.adapter.notifyDataSetChanged();

			int num = list.size();
			// The first page to return any items fixes loadedCount; for example, a first page of
			// 10 items sets it to 10. An empty page leaves it at 0.
			if (app.loadedCount == 0)
				app.loadedCount = num;
			// Only row 0 of the whole list hides its line, not the first row of each page.
			if (app.dataList.size() > 0) {
				app.dataList.get(0).put("line", "hide");
			}
			String tag = "app推荐";
			app.loadManager.changeMoreBtn(tag, flag, app.loadedCount, num, app.page);
		} else {
			toastFaildRes(flag, true, returnObj);
		}
	}
}
