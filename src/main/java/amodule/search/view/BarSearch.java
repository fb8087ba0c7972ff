/*
 * Drives the search screen's top bar: the text field, the hot-word and history tables, and the
 * choice of which result view to show. init sets the activity, loads hot words from the cached or
 * bundled appData, looks up views and wires listeners, which also build both tables. search hides
 * history and the keyboard, clears the shared empty layout, and either starts the main search or
 * adds the sub-search picked by searchType. History lives in a file under the data dir, one word
 * per "\r\n"-separated line. The activity must be a SearchAll, since search and setHistoryVisiable
 * cast it.
 */
package amodule.search.view;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.LayoutScroll;

import amodule.search.SearchAll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索顶部栏
 */
public class BarSearch extends RelativeLayout implements View.OnClickListener {

	AllActivity activity;
	private ImageView bannerView;
	private TableLayout historyTable;
	TableLayout hotTable;
	public EditText searchEdit;
	/**
	 * Holds the sub-search views by index. search reads them in reverse of searchType, so type 1
	 * uses index 5 and type 6 uses index 0. The list needs at least six slots before any of those
	 * types is searched.
	 */
	public ArrayList<Object> subSearches = new ArrayList<Object>();

	ArrayList<Map<String, String>> historyList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> hotList = new ArrayList<Map<String, String>>();
	private Map<String, String> bannerMap=null;
	/**
	 * The confirmed query. setSearchText and submitSearch set it, the clear button empties it, and
	 * the sub-search focus clicks read it.
	 */
	public String searchWord = "";
	public boolean flag = false;
	/**
	 * 0 runs the activity's main search; 1 to 6 pick an entry of subSearches, as traced in search.
	 */
	public int searchType = 0;

	public BarSearch(Context context) {
		this(context,null);
	}
	/**
	 * Only the one- and two-argument constructors inflate layout ak; the three-argument one builds
	 * an empty bar.
	 */
	public BarSearch(Context context, AttributeSet attrs){
		this(context,attrs,0);
		LayoutInflater.from(context).inflate(R.layout.ak, this,true);
	}
	public BarSearch(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}

	/**
	 * Order matters: loadHotWords needs activity to read assets, and bindListeners uses the
	 * bannerView and searchEdit that initViews finds.
	 */
	public void init(AllActivity act) {
		activity = act;
		loadHotWords();
		initViews();
		bindListeners();
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.O);
		bannerView = (ImageView) findViewById(R.id.K);
		hotTable = (TableLayout) findViewById(R.id.V);

		historyTable = (TableLayout) findViewById(R.id.R);
		findViewById(R.id.N).setVisibility(View.GONE);
		((RelativeLayout)bannerView.getParent()).setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new ClearTextWatcher(this));
	}

	private void loadHotWords() {
		String fileSO = FileManager.readFile(FileManager.getDataDir()+"appData");

		String APPdata;
		// A non-empty cached appData file wins; an empty read falls back to the copy bundled in
		// assets.
		if (fileSO.equals(""))
			APPdata = FileManager.getFromAssets(activity, "appData");
		else
			APPdata = fileSO;
		ArrayList<Map<String, String>> APPdataList = StringManager.getListMapByJson(APPdata);

		// Hot words are a JSON list in the first record's "hot_so". At most nine are kept, each
		// given a "hot" key that the hot table's adapter binds.
		if (APPdataList.size() > 0) {
			// 读取热词
			String hotStr = APPdataList.get(0).get("hot_so");
			APPdataList = StringManager.getListMapByJson(hotStr);

			int showCount = 9;
			if (APPdataList.size() <= showCount)
				showCount = APPdataList.size();
			for (int k = 0; k < showCount; k++) {
				Map<String, String> map = APPdataList.get(k);
				map.put("hot", map.get(""));
				hotList.add(map);
			}
		}
		APPdataList.clear();
	}

	@Override
	public void onClick(View v) {
		// Back, search, clear text, refresh hot list, open banner and clear history all share this
		// one listener, dispatched by view id.
		switch (v.getId()) {
		case R.id.L:
			activity.onBackPressed();
			break;
		case R.id.W:
			submitSearch();
			break;
		case R.id.N:
			// Clearing the text also drops searchWord and hides the clear button itself.
			searchEdit.setText("");
			searchWord = "";
			findViewById(R.id.N).setVisibility(View.GONE);
			break;
		case R.id.U:
			// Shows loading before the request; HotSearchCallback receives the result.
			activity.loadingLayout.setVisibility(View.VISIBLE);
			XHClick.mapStat(activity, "search_content", "热搜榜", "刷新");
			loadNextPage();
			break;
		case R.id.K:
			// The banner opens a link only when bannerMap is set and carries a "url".
			if(null!=bannerMap&&bannerMap.containsKey("url"))
			AppCommon.openUrl(activity, bannerMap.get("url"), true);
			break;
		case R.id.P:
			// Writes an empty history file, then reloads it. "" splits into one empty word, which
			// is skipped, so the list stays empty and setupHistoryView hides the history area.
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "searchHis.xh", "", false);
			setHistoryVisiable(true, false);
			XHClick.mapStat(activity, "search_content", "搜索历史", "清除");
			break;

		}
	}

    final void submitSearch() {
        String searchTextString = searchEdit.getText().toString();
        // Whitespace-only input shows a toast and hides the loading layout. Otherwise the
        // untrimmed text becomes searchWord.
        if (searchTextString.trim().length() == 0) {
            Tools.showToast(activity, "请输入查询关键字");
            activity.loadingLayout.setVisibility(View.GONE);
            return;
        }

        searchWord = searchTextString;
        search();
    }

	private void loadNextPage() {
		// Post-increment: the first refresh asks for page 1, the next for page 2, and so on.
		String url = StringManager.hotWordUrl + "?page=" + pageIndex++;
		ReqInternet.in().doGet(url , new HotSearchCallback(this, activity));
	}

	protected void bindListeners() {
		findViewById(R.id.X).setOnClickListener(this);
		findViewById(R.id.N).setOnClickListener(this);
		findViewById(R.id.W).setOnClickListener(this);
		findViewById(R.id.L).setOnClickListener(this);
		findViewById(R.id.U).setOnClickListener(this);
		findViewById(R.id.P).setOnClickListener(this);
		bannerView.setOnClickListener(this);
		// Focus, key and text-change handling on the field live in separate helper classes that
		// receive this bar.
		searchEdit.setOnFocusChangeListener(new FocusHistoryListener(this));
		searchEdit
				.setOnKeyListener(new SearchKeyListener(this));
		searchEdit.addTextChangedListener(new InvalidCharFilterWatcher(this));

		setupHotView();
		setupHistoryView();
	}

	View.OnTouchListener touchListener = new KeyboardTouchListener(this);

	public int pageIndex = 1;

	final void setupHotView() {
		AdapterSimple hot_adapter = new AdapterSimple(hotTable, hotList,
				R.layout.ce, new String[] { "hot" }, new int[] { R.id.jm });
		// The size passed to SetDataView comes from a third of the window width, integer-divided
		// before float conversion, then scaled by 100/250. For example, 1080 px gives 360, then
		// 144, for a three-column table.
		float float_xxx = ToolsDevice.getWindowPx(activity).widthPixels / 3;
		float radio = float_xxx * 100 / 250;
		SetDataView.view(hotTable, 3, hot_adapter, null,
				new SetDataView.ClickFunc[] { new HotItemClickFunc(this) }, -1,
				(int) (radio));
	}

	private void setupHistoryView() {
		AdapterSimple history_adapter = new AdapterSimple(historyTable,
				historyList, R.layout.ce, new String[] { "search" },
				new int[] { R.id.jm });
		float float_xxx = ToolsDevice.getWindowPx(activity).widthPixels / 3;
		float radio = float_xxx * 100 / 250;
		SetDataView.view(historyTable, 3, history_adapter, null,
				new SetDataView.ClickFunc[] { new HistoryItemClickFunc(this) }, -1,
				(int) (radio));
		// The history block qE stays hidden while the list is empty.
		int vis = historyList.size() == 0 ? View.GONE : View.VISIBLE;
		findViewById(R.id.qE).setVisibility(vis);
	}

	public void search() {
		searchEdit.clearFocus();
		setHistoryVisiable(false, true);
		ToolsDevice.keyboardControl(false, activity, searchEdit);
		RelativeLayout emptyLayout = ((SearchAll) activity).emptyLayout;
		LayoutScroll scrollLayout = ((SearchAll) activity).scrollLayout;
		ScrollView scrollView = ((SearchAll) activity).scrollView;

		// Only one sub-search view lives in emptyLayout at a time, so the previous one is removed
		// before another is added.
		if (emptyLayout.getChildCount() >= 1) {
			emptyLayout.removeViewAt(0);
		}
		switch (searchType) {
		// Type 0 shows the scroll view and hides emptyLayout; types 1 to 6 do the reverse and
		// point scrollLayout's touch handling at the sub-search list.
		case 0:
			((SearchAll) activity).newSearch();
			scrollLayout.setTouchView(((SearchAll) activity).scrollView);
			switchView(false, emptyLayout, scrollView);
			break;
		case 1:
			// A null slot leaves the screen unchanged apart from the old view already removed.
			if (subSearches.get(5) != null) {
				SearchIngre ingre = (SearchIngre) subSearches.get(5);
				emptyLayout.addView(ingre.getView());
				ingre.newSearch();
				scrollLayout.setTouchView(ingre.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		case 2:
			if (subSearches.get(4) != null) {
				SearchDish dish = (SearchDish) subSearches.get(4);
				emptyLayout.addView(dish.getView());
				dish.newSearch();
				scrollLayout.setTouchView(dish.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		case 3:
			if (subSearches.get(3) != null) {
				SearchHealth h = (SearchHealth) subSearches.get(3);
				emptyLayout.addView(h.getView());
				h.newSearch();
				scrollLayout.setTouchView(h.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		case 4:
			if (subSearches.get(2) != null) {
				SearchNous search = (SearchNous) subSearches.get(2);
				emptyLayout.addView(search.getView());
				search.newSearch();
				scrollLayout.setTouchView(search.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		case 5:
			if (subSearches.get(1) != null) {
				SearchQuan quan = (SearchQuan) subSearches.get(1);
				emptyLayout.addView(quan.getView());
				quan.newSearch();
				scrollLayout.setTouchView(quan.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		case 6:
			if (subSearches.get(0) != null) {
				SearchCustomer customer = (SearchCustomer) subSearches.get(0);
				emptyLayout.addView(customer.getView());
				customer.newSearch();
				scrollLayout.setTouchView(customer.getListView());
				switchView(true, emptyLayout, scrollView);
			}
			break;
		}
	}

	/**
	 * Exactly one of the two views is visible afterwards.
	 */
	private void switchView(boolean emptyV, View empty, View scroll) {
		empty.setVisibility(emptyV ? View.VISIBLE : View.GONE);
		scroll.setVisibility(emptyV ? View.GONE : View.VISIBLE);
	}

	/**
	 * isSet true reloads and shows history and stops scrollLayout from scrolling; false hides
	 * history and allows scrolling. is_keybord_control additionally closes the keyboard and clears
	 * focus.
	 */
	public void setHistoryVisiable(boolean isSet, boolean is_keybord_control) {
        int vis = isSet ? View.VISIBLE : View.GONE;
		if (isSet) {
			historyList.clear();
			String historyStr = FileManager.readFile(FileManager
					.getDataDir() + "searchHis.xh");
			String[] historyWords = historyStr.split("\r\n");
			int i = 0;
			int show_num = 9; // 最多显示九条
			// At most nine lines are read, and empty lines are skipped, so fewer than nine items
			// can result.
			if (historyWords.length <= show_num) {
				show_num = historyWords.length;
			}

			for (i = 0; i < show_num; i++) {
				if (historyWords[i] != null && historyWords[i].length() > 0) {
					Map<String, String> word_hot = new HashMap<String, String>();
					word_hot.put("search", historyWords[i]);
					historyList.add(word_hot);
				}

				// 最后一条时，数量为1、4、7则补一个空白项
				if (i == historyWords.length - 1) {
						// On the file's last line, a count of 1, 4 or 7 gets one full-width-space
						// filler item; for example, 4 words become 5 items. The check only fires
						// when the file has nine or fewer lines, because i stops at nine.
						int mode = historyList.size();
						if(mode ==1||mode==4||mode==7){
						Map<String, String> word = new HashMap<String, String>();
						word.put("search", "\u3000");
						historyList.add(word);
					}
				}
			}
			// Old rows are removed before the table is rebuilt; otherwise the new items would be
			// appended after them.
			if (historyTable.getChildCount() > 0)
				historyTable.removeAllViews();
			setupHistoryView();
		}
		if (is_keybord_control) {
			ToolsDevice.keyboardControl(false, activity, searchEdit);
			searchEdit.clearFocus();
		}
		findViewById(R.id.M).setVisibility(vis);
		((SearchAll) activity).scrollLayout.canScroll= !isSet;
		int[] location=new int[2];
		((SearchAll) activity).tabScroll.getLocationOnScreen(location);
		Rect rect=new Rect();
		((SearchAll) activity).scrollLayout.getWindowVisibleDisplayFrame(rect);
		// Scrolls back to the top unless tabScroll's top already sits at the visible frame's top
		// plus dimension eI.
		if(location[1]!=rect.top+Tools.getDimen(activity,R.dimen.eI))
		((SearchAll) activity).scrollLayout.scrollTo(0, 0);
	}

	public String getSearchWord() {
		return searchWord;
	}

	/**
	 * Sets both the stored word and the field; setText also runs the field's text watchers.
	 */
	public void setSearchText(String text) {
		searchWord = text;
		searchEdit.setText(text);
	}
}
