/*
 * Abstract base for one search page. It holds the activity, search bar, content view, keyword and
 * paging state, and gives subclasses shared helpers. newSearch copies the bar's word into
 * searchWord, saves it through DataOperate and resets pageNum. Subclasses supply setupViews,
 * setupListeners and doSearch.
 */
package amodule.search.view;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.Tools;

import amodule.dish.db.DataOperate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述：搜索抽象类
 */
@SuppressLint("HandlerLeak")
public abstract class SubSearch {

    public AllActivity activity;
    public View contentView; // 界面view
    public BarSearch bar;
    public String searchWord = ""; // 搜索关键词
    public LoadManager loadManager = null; // 分页管理
    public int pageNum = 0;
    public int totalCount = 0;

    /**
     * The no-argument constructor leaves activity, bar and loadManager null, so they must be
     * assigned before hideProgresBar or newSearch is called.
     */
    public SubSearch() {
    }

    public SubSearch(AllActivity activity, BarSearch bar) {
        this.activity = activity;
        this.bar = bar;
        loadManager = new LoadManager(activity);
    }

    public void hideProgresBar() {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    protected abstract void setupViews();

    protected abstract void setupListeners();

    protected abstract void doSearch();

    public View getView() {
        // Returns an empty View while contentView is not built, so the result is never null.
        return contentView != null ? contentView : new View(activity);
    }

    public void newSearch() {
        searchWord = bar.getSearchWord();
        bar.setSearchText(searchWord);
        DataOperate.saveSearchWord(searchWord);
        // Resetting pageNum starts paging over for the new word.
        pageNum = 0;
    }

    protected String[] listToArray(ArrayList<Map<String, String>> list) {
        int size = list.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            // Builds one string per map in list order; an empty list yields an empty array.
            array[i] = list.get(i).get("");
        }
        return array;
    }

    protected void addDividerHeader(ListView listView) {
        RelativeLayout headerLayout = new RelativeLayout(activity);
        View divider= new View(activity);
        divider.setBackgroundColor(Color.parseColor("#EFEFEF"));
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getDimen(activity, R.dimen.X)));
        headerLayout.addView(divider);
        // Passing false makes the header unselectable. As a ListView header it still takes a list
        // position, so data rows shift by one in click positions.
        listView.addHeaderView(headerLayout, null, false);
    }
}
