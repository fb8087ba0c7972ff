/*
 * Menu search tab of a search bar. The constructor registers the tab in the bar's subSearches and
 * inflates a list bound to an AdapterSearch over dataList. newSearch clears old results, logs an
 * event and starts loading through loadManager. loadMore moves to the next page and GETs it for
 * the bar's current search word.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.ToolsDevice;

import amodule.search.adapter.AdapterSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import obtarel.network.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class SearchMenuDish extends SubSearch {

	private ListView listView = null;
	ArrayList<Map<String, String>> dataList = new ArrayList<>();
	AdapterSearch adapter = null;

	public SearchMenuDish() {
	}

	public SearchMenuDish(AllActivity context, BarSearch barSearch) {
		super(context, barSearch);
		// Registration comes before initView, so the bar knows this tab even before its views
		// exist.
		barSearch.subSearches.add(this);
		initView();
	}

	@Override
	public View getView() {
		return view;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	protected void initView() {
		view = LayoutInflater.from(activity).inflate(R.layout.bn, null);
		listView = (ListView) view.findViewById(R.id.nw);
		listView.setDivider(null);
						
		listView.setOnItemClickListener(new MenuItemClick(this));

		adapter = new AdapterSearch(listView, dataList, R.layout.bm, new String[] { "name", "allClick", "img1", "img2", "img3" }, new int[] { R.id.lW, R.id.lS, R.id.lT, R.id.lU, R.id.lV });
		// The image width is 90/640 of the screen width with integer division, so a 1080 px screen
		// gives 1080*90/640 = 151 px.
		adapter.imageWidth = ToolsDevice.getWindowPx(activity).widthPixels * 90 / 640;
		adapter.scaleType = ImageView.ScaleType.FIT_XY;
		view.findViewById(R.id.lX).setOnClickListener(new MenuMoreClick(this));
	}

	@Override
	public void newSearch() {
		super.newSearch();
		// Cleared before loading so the new word's results don't append to the previous word's
		// list.
		dataList.clear();
		XHClick.onEventValue(activity, "pageSearch", "pageSearch", "菜单", 1);
		loadData();
	}

	@Override
	protected void loadData() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		loadManager.setLoading(listView, adapter, true, new MenuLoadCallback(this));
	}

	@Override
	protected void loadMore() {
		// The page is advanced before the URL is built, so each request asks for the page after
		// the last one fetched.
		currentPage++;
		loadManager.changeMoreBtn("菜单列表", 2, -1, -1, currentPage);
		ReqInternet.doGet("http://api.app.example/so5/getSoData/?type=caidan&s=" + barSearch.getSearchWord() + "&page=" + currentPage, new MenuRequestCallback(this, activity));
	}
}
