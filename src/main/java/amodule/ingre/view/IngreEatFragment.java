/*
 * Shows a paged, pull-to-refresh list of foods for one pinyin value, which arrives through the
 * fragment arguments. The list is built only once, when the view exists and the fragment is
 * visible. Once built, it is refilled through loadData, which the pull-down handler calls with
 * true for page 1 and the retry listener calls with false for the next page. EatListCallback
 * writes each response into the shared dataList, adapter, page counters and refresh layout, so
 * those fields are the state shared by all these classes.
 */
package amodule.ingre.view;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class IngreEatFragment extends PreLoadFragment {
    AdapterSimple adapter;
    ArrayList<Map<String, String>> dataList = new ArrayList<>();
    /**
     * Set once the list has been built; it keeps lazyLoad from building the list a second time for
     * the same view.
     */
    public boolean dataLoaded = false;
    private boolean viewCreated = false;
    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    /**
     * currentPage is the last page requested; pagerSize is the number of rows in the first
     * non-empty page, and 0 means not yet known.
     */
    int currentPage, pagerSize;
    private String pinyin;
    private View rootView;
    AllActivity activity;

    public static IngreEatFragment newInstance(String pinyin) {
        IngreEatFragment fragment = new IngreEatFragment();
        Bundle args = new Bundle();
        args.putString("pinyin", pinyin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be an AllActivity, or this cast throws ClassCastException; the
        // other classes reach loadManager and loadingLayout through this field.
        this.activity = (AllActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was made by newInstance, so any other
        // construction throws here.
        pinyin = getArguments().getString("pinyin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aW, null);
        // A new view resets the load flag and the counters, so a recreated view builds its list
        // again from page 0.
        dataLoaded = false;
        viewCreated = true;
        currentPage = 0;
        pagerSize = 0;
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // The list is built only when all three hold: the view exists, the fragment is visible to
        // the user, and it has not been built yet.
        if (!viewCreated || !isVisibleToUser || dataLoaded) {
            return;
        }
        initList();
    }

    private void initList() {
        initRefresh();
        // The flag is set before any request starts, so a call to lazyLoad while a load is running
        // returns at once.
        dataLoaded = true;
        listView = (ListView) rootView.findViewById(R.id.hP);
        // The adapter is bound to this list object, and EatListCallback edits it in place;
        // assigning a new list later would detach it from the adapter.
        dataList = new ArrayList<>();
        // The keys map to the view ids by position, so the four taboo keys go to the four ids
        // handled by ImageViewBinder.
        adapter = new AdapterSimple(listView, dataList, R.layout.d, new String[]{"img", "name", "info", "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"}, new int[]{R.id.au, R.id.az, R.id.at, R.id.av, R.id.aw, R.id.ax, R.id.ay});
        adapter.setViewBinder(new ImageViewBinder(this));
        listView.setOnItemClickListener(new EatItemClickListener(this));
        activity.loadManager.setLoading(listView, adapter, true, new RetryClickListener(this));
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pi);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With false, a refresh starts when the user lets go after pulling far enough, not while
        // still pulling.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    public void loadData(boolean isDown) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // A pull-down restarts at page 1; otherwise the page advances, so from page 2 a retry asks
        // for page 3 with "?pinyin=<pinyin>&page=3".
        currentPage = isDown ? 1 : currentPage + 1;
        String ext = "?pinyin=" + pinyin + "&page=" + currentPage;
        ReqInternet.in().doGet(StringManager.ingreListUrl + ext, new EatListCallback(this, activity, isDown));
        // The loading layout is hidden again as soon as doGet returns, and EatListCallback also
        // hides it on success.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
