/*
 * Food-conflict search tab. The constructor registers the tab with the bar and inflates a scroll
 * view holding a result list, a content table and a name table. newSearch resets both lists. An
 * empty word returns early; the three symptom words hand loading to loadManager, and any other
 * word calls doSearch, which advances pageNum and GETs that page. showTableResults and
 * showTableNames rebuild their tables from the data passed in.
 */
package amodule.search.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.ToolsDevice;

import amodule.search.adapter.AdapterSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import obtarel.network.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class SearchTaboo extends SubSearch {
	private TableLayout nameTable;
	String[] searchWords;
	ArrayList<Map<String, String>> dataList = new ArrayList<>();
	ArrayList<Map<String, String>> tableDataList = new ArrayList<>();
	ListView listView;
	AdapterSearch adapter;
	private ScrollView scrollView;
	private TableLayout contentTable;

	public SearchTaboo() {
	}

	public SearchTaboo(AllActivity context, BarSearch barSearch) {
		super(context, barSearch);
		// Registered before setupViews runs, so the bar holds this tab even while its views are
		// still being built.
		barSearch.subSearches.add(this);
		setupViews();
	}

	public ListView getListView() {
		return listView;
	}
	public ScrollView getScrollView(){return scrollView;}

	protected void setupViews() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.by, null);
		scrollView = (ScrollView) contentView.findViewById(R.id.mw);
		listView = (ListView) contentView.findViewById(R.id.mu);
		listView.setDivider(null);

		setupList();

		contentTable = (TableLayout) contentView.findViewById(R.id.ng);
		nameTable = (TableLayout) contentView.findViewById(R.id.ms);
		
		contentView.findViewById(R.id.mv).setOnClickListener(new TabooMoreClick(this));
	}

	private void setupList() {
		// Both columns, type and content, are bound through AdapterSearch with the current
		// searchWords.
		adapter = new AdapterSearch(listView, dataList, R.layout.bw, new String[] { "type", "content" }, new int[] { R.id.nf, R.id.nd });
		adapter.setSearchWords(searchWords);
		listView.setOnItemClickListener(new TabooItemClick(this));
	}

	final void showTableResults(ArrayList<Map<String, String>> data) {
		AdapterSearch books = new AdapterSearch(contentTable, data, R.layout.bw, new String[] { "type", "content" }, new int[] { R.id.nf, R.id.nd });
		books.setSearchWords(searchWords);
		// Old rows are removed before SetDataView adds new ones; otherwise each call would stack
		// rows under the last results.
		if (contentTable.getChildCount() > 0)
			contentTable.removeAllViews();
		// The click handler gets the same data list as the adapter.
		SetDataView.view(contentTable, 1, books, null, new SetDataView.ClickFunc[] { new TabooTableClick(this, data) });
	}

	final void showTableNames(ArrayList<Map<String, String>> data) {
		// With no names the whole mt section is hidden rather than shown as an empty table.
		if (data.size() == 0) {
			contentView.findViewById(R.id.mt).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.mt).setVisibility(View.VISIBLE);
			AdapterSimple names = new AdapterSimple(nameTable, data, R.layout.bv, new String[] { "table_name" }, new int[] { R.id.ms });
			if (nameTable.getChildCount() > 0)
				nameTable.removeAllViews();
			SetDataView.view(nameTable, 2, names, null, new SetDataView.ClickFunc[] { new TabooNameClick(this, data) });
		}
	}

	@Override
	public void newSearch() {
		super.newSearch();

		activity.loadingLayout.setVisibility(View.VISIBLE);
		dataList.clear();
		// adapter is null when built with the no-arg constructor, which skips setupViews.
		if (adapter != null) {
			// The adapter is told at once that dataList is empty, so stale rows vanish before any
			// new request.
			adapter.notifyDataSetChanged();
		}
		tableDataList.clear();

		// For an empty word the loading layout is hidden and the keyboard closed, and the method
		// returns before event logging and any request.
		if (bar.getSearchWord().equals("")) {
			activity.loadingLayout.setVisibility(View.GONE);
			if (bar.searchEdit.requestFocus()) {
				ToolsDevice.keyboardControl(false, activity, bar.searchEdit);
			}
			return;
		}

		XHClick.onEventValue(activity, "pageSearch", "pageSearch", "相克", 1);
		// Rebuilds the adapter over the cleared dataList and sets the item click listener again.
		this.setupList();
		
		// searchWord must exactly equal one of these three; "腹泻", for example, takes the
		// setupListeners path, while any other word goes straight to doSearch.
		String[] props = new String[] { "中毒", "腹泻", "不利于吸收" };
		boolean isNeedToShowDetail = false;
		for (String s : props) {
			if (searchWord.equals(s)) {
				isNeedToShowDetail = true;
				break;
			}
		}
		if (isNeedToShowDetail) {
			setupListeners();
		} else {
			doSearch();
		}
	}

	protected void setupListeners() {
		loadManager.setLoading(listView, adapter, true, new TabooLoadCallback(this));
	}

	protected void doSearch() {
		// Incremented before the URL is built, so each call requests the next page and the more
		// button shows that same number.
		pageNum++;
		loadManager.changeMoreBtn("相克列表", 2, -1, -1, pageNum);
		ReqInternet.doGet("http://api.app.example/so5/getSoData/?type=xiangke&s=" + bar.getSearchWord() + "&page=" + pageNum, new TabooRequestCallback(this, activity));
	}


}
