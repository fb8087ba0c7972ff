/*
 * Processes the network reply for one search page. A flag of 50 or more parses the JSON into maps.
 * From the first map, "fenci" fills searchWords, "url" lists merge into sectionIntents, and each
 * key that matches a typeKeys entry becomes a section view added to recipeSectionLayout. It then
 * tells searchHandler to show results and either queues the next page or ends paging. A lower flag
 * posts message 2 for the no-result view and shows the failure toast.
 */
package amodule.search;

import acore.tools.StringManager;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class SearchResultCallback extends InternetCallback {

	final SearchAll self;

	SearchResultCallback(SearchAll searchAll, Context context) {
		super(context);
		self = searchAll;
	}

	@Override
	public void loaded(int flag, String url, Object object) {
		if (flag >= 50) {
			ArrayList<Map<String, String>> list = StringManager
					.getListMapByJson(object);
			if (list.size() > 0) {
				Map<String, String> map = list.get(0);
				// The string "null" counts as absent; the entry is removed once it has been used.
				if (map.containsKey("fenci")
						&& !map.get("fenci").equals("null")) {
					ArrayList<Map<String, String>> temp = StringManager
							.getListMapByJson(map.get("fenci"));
					int size = temp.size();
					self.searchWords = new String[size];
					for (int i = 0; i < size; i++) {
						// Each word is read from the empty-string key of its map.
						self.searchWords[i] = temp.get(i).get("");
					}
					map.remove("fenci");
				}
				if (map.containsKey("url") && !map.get("url").equals("null")) {
					ArrayList<Map<String, String>> urls = StringManager
							.getListMapByJson(map.get("url"));
					for (Map<String, String> temp : urls) {
						// Later maps overwrite earlier entries that have the same key.
						self.sectionIntents.putAll(temp);
					}
					map.remove("url");
				}

				// The outer loop over typeKeys sets the display order: if the map holds
				// typeKeys[2] and typeKeys[0], section 0 is added first. it.remove() drops each
				// matched entry, so it is built only once.
				for (int i = 0; i < self.typeKeys.length; i++) {
					Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> entry = it
								.next();
						String key = entry.getKey();
						if (key.equals(self.typeKeys[i])) {
							Map<String, String> tempMap = new HashMap<String, String>();
							tempMap.put(key, map.get(key));
							View view = LayoutInflater.from(self).inflate(
									R.layout.cq, null);
							LinearLayout layout = (LinearLayout) view;
							layout = self.buildSection(i, tempMap, layout);
							self.recipeSectionLayout.addView(layout);
							it.remove();
						}
					}
				}
			}

			// Sent before the paging decision, so results become visible as each page arrives.
			self.searchHandler.sendEmptyMessage(1);

			// A "next" other than "no" becomes tagName, and doSearch is queued 350 ms later.
			// "no", or an empty list, ends paging: R.id.pO shows only if no section was added,
			// then the state resets.
			String next = list.size() > 0 ? list.get(0).get("next") : "no";
			if (!next.equals("no")) {
				self.tagName = next;
				Handler mHandler = new Handler();
				mHandler.postDelayed(new SearchLoadMoreRunnable(this), 350);
			} else {
				if (self.recipeSectionLayout.getChildCount() > 0) {
					self.findViewById(R.id.pO).setVisibility(View.GONE);
				} else {
					self.findViewById(R.id.pO).setVisibility(View.VISIBLE);
				}
				self.tagName = "";
				self.firstSearch = true;
			}
		} else {
			self.searchHandler.sendEmptyMessage(2);
			toastFaildRes(flag,true,object);
		}
	}
}
