/*
 * Shows one category's articles as a paged list in a pull-to-refresh ListView, with a dimmed
 * overlay panel that holds a four-column category grid. onCreate reads the code and title from the
 * arguments and onCreateView builds the view. lazyLoad then calls init once the view exists and
 * the fragment is visible, and init builds the list and adapter and hands control to LoadManager.
 * loadData requests a page, and NousListCallback writes the result back into mDataList, page,
 * totalNum and the views. The small listener classes in this package keep a reference to the
 * fragment and call its package-private fields and methods.
 */
package amodule.nous.view;

import acore.logic.LoadManager;
import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.nous.adapter.AdapterNousHome;
import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class FragmentNous extends PreLoadFragment {
    private View rootView;
    AllActivity mAct;
    TextView emptyView;
    public ListView lv;
    private TextView mTitleText;
    private TableLayout mCategoriesTable;
    /**
     * Last requested page; a refresh sets it to 1, and after each response it is replaced by the
     * value LoadManager returns.
     */
    int page = 0;
    /**
     * Row count of the first page that set it; once it is non-zero it is kept and passed to
     * LoadManager with every response.
     */
    int totalNum = 0;
    /**
     * Set to true by startLoading; while it is true, lazyLoad skips init.
     */
    public boolean isLoading = false;
    /**
     * Grid entries with name, code and state keys; this list must be filled before initTable or
     * selectCategory runs.
     */
    private ArrayList<Map<String, String>> mCategories;
    /**
     * Backing list shared with the adapter; it is cleared on a refresh and appended to by
     * NousListCallback.
     */
    ArrayList<Map<String, String>> mDataList;
    LinearLayout more;
    AdapterNousHome adapter;
    LoadManager loadManager;
    private String categoryCode;
    private String url;
    PtrClassicFrameLayout mPtrFrame;
    View maskView;
    private String tag;
    private LinearLayout monthTipsLl;
    private ImageView emptyImage;
    private String categoryId;
    private boolean isCreate = false;
    private boolean isPrepare = false;

    /**
     * Sets the same defaults as the field initializers; categoryCode stays empty and categoryId
     * stays "0" until onCreate and selectCategory change them.
     */
    public FragmentNous() {
        super();
        loadManager = null;
        isLoading = false;
        page = 0;
        totalNum = 0;
        categoryCode = "";
        categoryId = "0";
        isCreate = false;
        isPrepare = false;
    }

    /**
     * Stores the code under "code" and the title under "name"; onCreate reads these keys back, so
     * the fragment should be created here or given a bundle with the same keys.
     */
    public static FragmentNous newInstance(String category_code, String title) {
        FragmentNous fragment = new FragmentNous();
        Bundle bundle = new Bundle();
        bundle.putString("code", category_code);
        bundle.putString("name", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be an AllActivity or this cast throws; mAct is later used for inflation,
        // the loading layout and window metrics.
        mAct = (AllActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no bundle was set, so this line throws for a fragment
        // not built with the expected arguments.
        tag = getArguments().getString("name");
        categoryCode = getArguments().getString("code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading state is reset on every view creation so a recreated view loads again;
        // loadManager must exist before lazyLoad, because init reaches startLoading, which uses
        // it.
        rootView = LayoutInflater.from(mAct).inflate(R.layout.bK, null);
        loadManager = new LoadManager(mAct);
        isLoading = false;
        isCreate = true;
        isPrepare = false;
        page = 0;
        totalNum = 0;
        // Runs init at once if the fragment is already visible; otherwise init waits for a later
        // lazyLoad call.
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three checks are needed: rootView must be inflated, the page must be shown, and no
        // load may have started yet.
        if (isCreate && isVisibleToUser && !isLoading) {
            init();
        }
    }

    public void setNousMonthTipsLLVisible(int code) {
        // The code argument is not read; any call closes an open mask and hides the month tips
        // bar.
        if (isMaskShowing())
            setMaskVisible(false);
        monthTipsLl.setVisibility(View.GONE);
    }

    private void initViews() {
        // initRefresh needs only rootView; the lookups after it fill the fields that
        // setMaskVisible, selectCategory and initTable rely on.
        initRefresh();
        monthTipsLl = (LinearLayout) rootView.findViewById(R.id.nr);
        mTitleText = (TextView) rootView.findViewById(R.id.nu);
        emptyImage = (ImageView) rootView.findViewById(R.id.nq);
        maskView = rootView.findViewById(R.id.nv);
        more = (LinearLayout) rootView.findViewById(R.id.ns);
        mCategoriesTable = (TableLayout) rootView.findViewById(R.id.nt);
        emptyView = (TextView) rootView.findViewById(R.id.ni);
        DisplayMetrics dm = new DisplayMetrics();
        mAct.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dm2 = dm.heightPixels;
        // Only the top margin of the tips bar changes; the other three margins are copied from its
        // current params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monthTipsLl.getLayoutParams();
        params.setMargins(params.leftMargin, Tools.getDimen(mAct, R.dimen.ep), params.rightMargin, params.bottomMargin);
        monthTipsLl.setLayoutParams(params);
    }
    /**
     * 下拉刷新
     */
    private void initRefresh() {
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.pi);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PullRefreshHandler(this));
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With false, a refresh starts on release rather than as soon as the pull passes 1.2 times
        // the header height, and the next line keeps the header shown until refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

    }

    private void setTitleText(String title_text) {
        // Does nothing if initViews has not run yet.
        if (mTitleText != null) {
            mTitleText.setText(title_text);
        }
    }

    /**
     * 设置毛玻璃目录开关
     *
     * @param visible true:显示 false:不显示
     */
    void setMaskVisible(boolean visible) {
        // Returns without change before initViews has found the views.
        if (maskView == null || mCategoriesTable == null)
            return;
        if (visible) {
            // Only showing fades in, over 300 ms; hiding clears any running fade and removes the
            // mask at once.
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            maskView.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            maskView.startAnimation(animation);
        } else {
            maskView.clearAnimation();
            maskView.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        }
    }

    final boolean isMaskShowing() {
        // True only when the mask view exists and is VISIBLE; ToggleMaskClickListener uses this to
        // flip the overlay.
        return maskView != null && maskView.getVisibility() == View.VISIBLE;
    }

    private void initTable() {
        // Builds the grid from mCategories, so that list must be set first; removeAllViews below
        // clears rows left by an earlier call.
        monthTipsLl.setOnClickListener(new ToggleMaskClickListener(this));

        maskView.setOnTouchListener(new MaskTouchListener(this));
        // 空点击监听，拦截点击事件
        more.setOnClickListener(new NoOpClickListener(this));

        mCategoriesTable.removeAllViews();
        int dm2 = ToolsDevice.getWindowPx(mAct).widthPixels - Tools.getDimen(mAct, R.dimen.L);
        // Each cell is a quarter of the usable width, and its height is two thirds of that; with
        // 1000 px usable, 1000 / 4 * 2 / 3 goes 250, 500, then 166 by integer division.
        int simple_height = dm2 / 4 * 2 / 3;
        // Both the name and state keys bind to the same TextView; StateViewBinder takes the state
        // value and leaves the name to default text binding.
        AdapterSimple adapterSimple = new AdapterSimple(mCategoriesTable,
                mCategories,
                R.layout.bO, new String[]{"name", "state"},
                new int[]{R.id.np, R.id.np});
        adapterSimple.setViewBinder(new StateViewBinder(this));

        // Lays the cells out four per row, matching the row and column math in selectCategory, and
        // gives every cell a CategoryClickFunc.
        SetDataView.view(mCategoriesTable, 4, adapterSimple, null, new SetDataView.ClickFunc[]{
                new CategoryClickFunc(this),
        }, dm2, simple_height);
    }

    void selectCategory(int select_index) {
        // Walks every category and marks only the chosen one statecurrent and the rest stateother,
        // both in the data and in each cell's selected flag. Index 6 sits at row 6 / 4 = 1, column
        // 6 % 4 = 2. The chosen cell also closes the mask, sets the title, records categoryId and
        // starts a refresh load; after the loop the tips bar is hidden.
        TableRow tr;
        for (int i = 0; i < mCategories.size(); i++) {
            int row = i / 4;
            int column = i % 4;
            tr = (TableRow) mCategoriesTable.getChildAt(row);
            View view = tr.getChildAt(column);
            if (i == select_index) {
                mCategories.get(select_index).put("state", "statecurrent");
                view.setSelected(true);
                setMaskVisible(false);
                setTitleText(mCategories.get(i).get("name"));
                categoryId = mCategories.get(select_index).get("code");
                loadData(true);
            } else {
                mCategories.get(i).put("state", "stateother");
                view.setSelected(false);
            }
        }
        setNousMonthTipsLLVisible(1);
    }

    public void init() {
        // Order matters: the list and adapter must exist before startLoading passes them to
        // LoadManager.
        mAct.loadingLayout.setVisibility(View.VISIBLE);
        lv = (ListView) rootView.findViewById(R.id.no);
        lv.setDivider(null);

        mDataList = new ArrayList<>();
        adapter = new AdapterNousHome(mAct, lv, mDataList, R.layout.bN,
                new String[]{"img", "title"}, new int[]{R.id.jQ,
                R.id.uG});
        // adapter.selectedIndex receives the screen width in pixels minus a dimension resource.
        adapter.selectedIndex = ToolsDevice.getWindowPx(mAct).widthPixels - Tools.getDimen(mAct, R.dimen.h);
        adapter.roundImgPixels = 2;
        initViews();
        startLoading();
    }

    private void startLoading() {
        // The guard means LoadManager is set up only once per view; the reload listener given to
        // it asks for the next page.
        if (!isLoading) {
            mAct.loadingLayout.setVisibility(View.VISIBLE);
            loadManager.setLoading(lv, adapter, true, new ReloadClickListener(this));
            isLoading = true;
        }
    }

    final void loadData(final boolean isRefresh) {
        // A refresh resets page to 1; otherwise page goes up by one, so from page 3 the next
        // request asks for page 4. The callback is told whether this is a refresh so it can clear
        // the old rows first.
        if (isRefresh)
            page = 1;
        else
            page++;
        url = StringManager.itemListUrl + "?sub_class=" + categoryCode + "&page=" + page;
        ReqInternet.in().doGet(url, new NousListCallback(this, mAct, isRefresh));
    }

    /**
     * Splits taps into single and double clicks by timing. The first up schedules singleClick
     * after 350 ms; a second up within that window fires doubleClick and sets doubleClicked, so
     * the delayed single click is skipped. For example, ups at 0 ms and 250 ms give one
     * doubleClick and no singleClick.
     */
    public abstract class DouClickListen implements View.OnTouchListener {
        /**
         * 两次点击最大的时间间隔
         */
        private final int MAX_DOUDOU_TIME = 350;
        /**
         * 单击事件, 不携带view
         */
        public abstract void singleClick();

        /**
         * 双击事件, 不携带view
         */
        public abstract void doubleClick();

        private int downX, downY;
        private int clickCount = 0;
        /**
         * Package-visible so SingleClickTask can read it when it runs.
         */
        boolean doubleClicked = false;
        private boolean mIsMoved = false;

        private long firstClickTime;
        private long secondClickTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // A new down more than 350 ms after the last recorded first click starts the
                    // count again from zero.
                    if (0 != firstClickTime) {
                        if (System.currentTimeMillis() - firstClickTime > MAX_DOUDOU_TIME) {
                            clickCount = 0;
                            doubleClicked = false;
                        }
                    }
                    clickCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag of more than 10 px, noted in ACTION_MOVE, makes the next up count as
                    // no click and clears the flag.
                    if (mIsMoved) {
                        mIsMoved = false;
                        return true;
                    }
                    if (clickCount == 1) {
                        firstClickTime = System.currentTimeMillis();
                        Handler handler = new Handler();
                        handler.postDelayed(new SingleClickTask(this), MAX_DOUDOU_TIME);
                    } else if (clickCount == 2) {
                        secondClickTime = System.currentTimeMillis();
                        // Measured from the first up, not from the first down.
                        if (secondClickTime - firstClickTime < MAX_DOUDOU_TIME) {
                            doubleClicked = true;
                            doubleClick();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();

                    if (Math.abs(moveX - downX) > 10 || Math.abs(moveY - downY) > 10) {
                        mIsMoved = true;
                    }
                    break;
            }
            // Every event is consumed, so the view's own click handling never sees these touches.
            return true;
        }
    }


}
