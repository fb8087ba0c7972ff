/*
 * Builds the home tab for a pregnancy app and fills it with content for one of three stages:
 * preparing ("by"), pregnant ("yq") or postpartum ("ch"). The user picks the stage from a
 * drop-down switch panel in the title bar. loadData picks a per-stage cache file and requests that
 * stage's index feed through callback objects. setBannerData regroups a feed list by label and
 * posts it for display, and setData passes the first item's named sections to the show methods,
 * each of which hides its layout when its JSON is null or 10 characters or shorter. A stage
 * change, whether it comes from the panel or from a setting screen's RESULT_REFRESH result, goes
 * through selectCategory, which updates category, categoryIndex and the title and then messages
 * loadHandler. The static isLoading and needsReload flags are shared with other screens and gate
 * the startup work in onResume.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.logic.SetDataView;
import acore.logic.VersionOp;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.GalleryViewPager;

import amodule.dish.DishClassify;
import amodule.ingre.IngreCanEat;
import amodule.main.MainTab;
import amodule.nous.activity.ChoiceHomeNous;
import amodule.other.activity.BabyChange;
import amodule.search.SearchAll;
import amodule.user.activity.BabyBirthSetting;
import amodule.user.activity.ProduceDateSetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.crash.CrashApplication;
import obtarel.crash.CrashHandler;
import obtarel.feekback.activity.Feekback;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.baidu.location.LocationClient;
import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import third.share.BarShare;
import third.share.ShareActivity;

public class MainHome extends AllActivity implements OnClickListener {

    /**
     * Static so other screens can set them. initHandler clears needsReload each time this screen
     * is created, and loadData raises isLoading around its request and lowers it afterwards.
     */
    public static boolean isLoading = false, needsReload = false;
    /**
     * Result code that onActivityResult compares against; any other result code leaves the current
     * stage unchanged.
     */
    public static final int RESULT_REFRESH = 911;
    public static final int REQUEST_CODE_SHARE = 512;

    ScrollView scrollView;
    LinearLayout indicatorLayout, switchPanel;
    PtrClassicFrameLayout refreshLayout;

    private TextView titleView;
    ImageView arrowView;
    private RelativeLayout navLayout;
    /**
     * Built in initHandler around LoadHandlerCallback. setData, setBannerData and selectCategory
     * send it the empty messages 1, 2 and 3.
     */
    private Handler loadHandler = null;

    /**
     * Stage template code, one of "by", "yq" or "ch". It is sent as tpl in the feed URL, chooses
     * the cache file, and selects the texts and intent extras used on this screen. Only
     * selectCategory changes it, and its starting value "by" matches categoryIndex 0.
     */
    String category = "by";

    /**
     * Request codes for the setting screens are the type plus resultOffset, so pregnant uses 1 +
     * 13 = 14 and postpartum 2 + 13 = 15. onActivityResult subtracts resultOffset to get back the
     * category index.
     */
    private final int firstType = 1, secondType = 2, thirdType = 3, resultOffset = 13;
    /**
     * Title labels indexed by categoryIndex, in the same order as the tpls array in
     * selectCategory: preparing, pregnant, postpartum.
     */
    private String[] categoryLabels = new String[]{"备孕", "怀孕", "产后"};
    int categoryIndex = 0;

    /**
     * Cache directory name handed to the section adapters for the images they load.
     */
    private final String cacheTag = "temp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in slot 0 of the tab host's activity map before any view work.
        MainTab.instance.tabActivities.put(0, this);
        // The layout must be set before initViews and bindClickListeners look up views by id.
        setContentView(R.layout.activity_main_home);
        setCommonStyle();

        // initHandler runs first so that loadHandler exists before any path that sends it
        // messages, such as selectCategory.
        initHandler();
        initViews();
        bindClickListeners();
        VersionOp.autoUpdate(this);

        // A "url" extra in the starting intent is opened at once through AppCommon.openUrl.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            AppCommon.openUrl(this, b.getString("url"), true);
        }

        // Pending crash logs, plus device and app info tagged with the user's code, are sent each
        // time this screen is created.
        CrashHandler.uploadCrashLog();
        ToolsDevice.sendCrashAndAppInfoToServer(this, LoginManager.userInfo.get("userCode"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainTab.currentActivity = this;
        // The startup check against the saved pregnancy info is skipped while needsReload is set,
        // unless a state setting screen set isLoading after saving a new stage.
        if (!needsReload || isLoading) {
            initData();
        }
    }

    /**
     * Reads the saved pregnancy info text. If the trimmed text is empty, nothing happens.
     * Otherwise the text is wrapped in HomeTabClick and handed to loadManager, and if there is
     * also no network connection the stage is forced to preparing (index 0) through
     * selectCategory.
     */
    private void initData() {
        String infoPath = FileManager.getDataDir() + "pregInfo";
        String info = FileManager.readFile(infoPath).trim();
        if(!info.equals("")){
            loadManager.setLoading(new HomeTabClick(this, info));
            if(!ToolsDevice.isNetworkAvailable(this)){
                selectCategory(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the stage switch panel when the screen is left, so it is not found open on
        // return. toggleSwitchPanel takes its closing branch here because the panel is visible.
        if (switchPanel.getVisibility() == View.VISIBLE) {
            toggleSwitchPanel();
        }
    }

    private void initHandler() {
        // level is an inherited field set to 1. needsReload is cleared on each creation, so the
        // first onResume passes its check and runs initData.
        level = 1;
        needsReload = false;
        loadHandler = new Handler(new LoadHandlerCallback(this));
    }

    @Override
    public void loadData() {
        // Cache file name per stage: "yq" maps to indexDataHY, "ch" to indexDataCH, and any other
        // value, including the default "by", to indexDataBY.
        String type = "indexDataBY";
        if (category.equals("yq"))
            type = "indexDataHY";
        else if (category.equals("ch"))
            type = "indexDataCH";

        String filePath = FileManager.getDataDir() + type;
        String data = FileManager.readFile(filePath);

        isLoading = true;
        if (isLoading || data.length() < 10) {
            // The feed URL carries type=all and the current stage as tpl. SaveFileCallback
            // receives the cache file name together with the previously cached text.
            String url = StringManager.homeIndexUrl + "?type=all&tpl=" + category;
            ReqInternet.in().doGet(url, new SaveFileCallback(this, this, type, data));
        } else {
            setBannerData(data);
        }
        isLoading = false;
        // Location tracking is started again at the end of every load.
        startLocation();
    }

    /**
     * Regroups a feed list by each entry's label field. Each entry becomes a JSON string holding
     * its name, code and url (only when present) plus its list under "data", stored under the
     * entry's label. For example, an entry with label "caipu", name "X" and list "[…]" becomes
     * mData["caipu"] = {"name":"X","data":"[…]"}. Text of 10 characters or fewer, or a list that
     * parses empty, returns false.
     */
    boolean setBannerData(String data) {
        if (data.length() > 10) {
            List<Map<String, String>> listHome = StringManager.getListMapByJson(data);
            if (listHome.size() > 0) {
                Map<String, String> tempMap, mData = new HashMap<String, String>();
                for (Map<String, String> map : listHome) {
                    tempMap = new HashMap<String, String>();
                    if (map.containsKey("name"))
                        tempMap.put("name", map.get("name"));
                    if (map.containsKey("code"))
                        tempMap.put("code", map.get("code"));
                    if (map.containsKey("url"))
                        tempMap.put("url", map.get("url"));

                    tempMap.put("data", map.get("list"));

                    JSONObject jsonObject = new JSONObject(tempMap);
                    String jsonString = jsonObject.toString();

                    // mData is a HashMap keyed by label, so when two entries share a label the
                    // later one replaces the earlier.
                    mData.put(map.get("label"), jsonString);
                }
                if (null != mData) {
                    // A Handler created here binds to the calling thread's looper, so
                    // SetDataRunnable runs on a later pass of that thread's message loop rather
                    // than inside this call.
                    new Handler().post(new SetDataRunnable(this, mData));
                    return true;
                }
                loadHandler.sendEmptyMessage(2);
            }
        }
        return false;
    }

    /**
     * Only the first element of the parsed list is used. Its fields are named sections, each a
     * JSON string passed to its own show method. Those methods read the first item's name, code,
     * url and data, the same keys setBannerData packs for each label. A non-empty list sends
     * message 3 after all sections are filled; an empty one sends message 2.
     */
    public void setData(Object data) {
        List<Map<String, String>> list = StringManager.getListMapByJson(data);
        if (list.size() > 0) {
            Map<String, String> firstLayer = (Map<String, String>) list.get(0);

            showBanner(firstLayer.get("acticvity"));
            showChangeHistory(firstLayer.get("changeHistory"));
            showClassroom(firstLayer.get("classroom"));
            showRecipes(firstLayer.get("caipu"));
            showFoodSection(firstLayer.get("fushi"));
            showTaboo(firstLayer.get("taboo"));
            showHotThreads(firstLayer.get("hotThread"));
            showNutrition(firstLayer.get("nutrition"));

            loadHandler.sendEmptyMessage(3);
        } else {
            loadHandler.sendEmptyMessage(2);
        }
    }

    private void initViews() {
        initRefresh();

        titleView = (TextView) findViewById(R.id.title_category);
        arrowView = (ImageView) findViewById(R.id.title_arrow);
        // The title starts on the label for categoryIndex 0, matching the default category.
        titleView.setText(categoryLabels[categoryIndex]);
        switchPanel = (LinearLayout) findViewById(R.id.switch_panel);
        initNavMenu();
    }

    private void initRefresh() {
        scrollView = (ScrollView) findViewById(R.id.home_scroll);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.home_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RefreshHandler(this));

        // A resistance of 1.7 and a header ratio of 1.2 set how far the content must be dragged
        // before a refresh starts. With pull-to-refresh off, the refresh fires on release instead
        // of during the pull, and the header stays in place while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // The content closes back in 200 ms and the header in 1000 ms.
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initNavMenu() {
        navLayout = (RelativeLayout) findViewById(R.id.nav_layout);
        int[] imgs = new int[]{R.drawable.ic_nav_can_eat, R.drawable.ic_nav_dish, R.drawable.ic_nav_nous, R.drawable.ic_nav_health};
        String[] texts = new String[]{"能不能吃", "菜谱大全", "孕育百科", "症状/食疗"};
        // Fills every child except the last with an icon and label from the parallel arrays. The
        // layout must therefore hold at most five children, or imgs[i] runs past its four entries.
        int count = navLayout.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View view = navLayout.getChildAt(i);
            view.findViewById(R.id.nav_item_icon).setBackgroundResource(imgs[i]);
            ((TextView) view.findViewById(R.id.nav_item_text)).setText(texts[i]);
        }

        // 适配Margin
        DisplayMetrics dm = ToolsDevice.getWindowPx(this);
        int localMargin = Tools.getDimen(this, R.dimen.home_nav_margin);
        // Spreads the leftover width: screen width minus both outer margins and four item widths,
        // split into sixths. For example, 1080 − 2·30 − 4·180 = 300, giving a margin of 50 px.
        int width = dm.widthPixels - localMargin * 2 - Tools.getDimen(this, R.dimen.home_nav_item_width) * 4;
        int margin = width / 6;
        // Only the second child gets a right margin and only the third a left margin, which pushes
        // the middle pair apart by twice the margin.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) navLayout.getChildAt(1).getLayoutParams();
        lp2.setMargins(0, 0, margin, 0);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) navLayout.getChildAt(2).getLayoutParams();
        lp3.setMargins(margin, 0, 0, 0);
    }

    /**
     * Each view listed here routes its clicks to onClick. The baby-state and mother-change rows
     * inside state_layout get their listeners only when showChangeHistory shows them.
     */
    private void bindClickListeners() {
        arrowView.setOnClickListener(this);
        findViewById(R.id.title_category).setOnClickListener(this);
        findViewById(R.id.title_share).setOnClickListener(this);
        findViewById(R.id.home_search).setOnClickListener(this);
        findViewById(R.id.nav_can_eat).setOnClickListener(this);
        findViewById(R.id.nav_dish).setOnClickListener(this);
        findViewById(R.id.nav_nous).setOnClickListener(this);
        findViewById(R.id.nav_health).setOnClickListener(this);
        findViewById(R.id.home_share).setOnClickListener(this);

        findViewById(R.id.home_feedback).setOnClickListener(this);
        findViewById(R.id.home_feedback_more).setOnClickListener(this);

        findViewById(R.id.switch_prepare).setOnClickListener(this);
        findViewById(R.id.switch_pregnant).setOnClickListener(this);
        findViewById(R.id.switch_postpartum).setOnClickListener(this);
        findViewById(R.id.switch_panel).setOnClickListener(this);

        findViewById(R.id.state_layout).setOnClickListener(this);
    }

    /**
     * Hides the banner unless its JSON is longer than 10 characters. The banner items come from
     * the data list of the first section entry.
     */
    private void showBanner(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.banner_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
        if (list.size() > 0) {
            // setupIndicator must run before setupGallery. setupGallery selects the first dot of
            // indicatorLayout, and only setupIndicator assigns that field.
            setupIndicator(list);
            setupGallery(list);

            RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
            DisplayMetrics dm = ToolsDevice.getWindowPx(this);
            // The height keeps a 750:260 ratio to the screen width; for example, 1080 px wide
            // gives (int)(1080·260/750f) = 374 px.
            int height = (int) (dm.widthPixels * 260 / 750f);
            bannerLayout.getLayoutParams().height = height;

            findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
        }
    }

    private void setupGallery(List<Map<String, String>> list) {
        int count = list.size();

        GalleryViewPager mGallery = (GalleryViewPager) findViewById(R.id.banner_gallery);
        ArrayList<View> listViews = new ArrayList<View>();
        for (Map<String, String> map : list) {
            listViews.add(createBannerImage(map.get("app_img")));
        }
        // With more than one item, a copy of the last image goes in front and a copy of the first
        // goes at the end, so items A, B, C become C, A, B, C, A. A single item gets no copies and
        // no indicator.
        if (count > 1) {
            listViews.add(0, createBannerImage(list.get(count - 1).get("app_img")));
            listViews.add(createBannerImage(list.get(0).get("app_img")));
            indicatorLayout.getChildAt(0).setSelected(true);
        }

        // The click helper is built over the original list, not over the padded view list.
        mGallery.init(listViews, 5000, true, new BannerClickHelper(this, list));
        mGallery.start();
    }

    /**
     * Clears old dots and adds one dot per item, showing the row only for two or more items. With
     * one item indicatorLayout is not assigned here, which is why setupGallery touches it only
     * when the count exceeds one.
     */
    private void setupIndicator(List<Map<String, String>> list) {
        if (list.size() > 1) {
            indicatorLayout = (LinearLayout) findViewById(R.id.banner_indicator);
            clearChildren(indicatorLayout);
            int count = list.size();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_banner_indicator, null);
                indicatorLayout.addView(view);
            }
            findViewById(R.id.banner_indicator).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.banner_indicator).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the view at once with a placeholder background. SetImageCallback receives the view
     * for the image fetched from url, with "temp" passed as the cache name.
     */
    private View createBannerImage(String url) {
        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.bg_banner_default);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ReqInternet.in().loadImageFromUrl(url, new SetImageCallback(this, this, img), "temp");
        return img;
    }

    /**
     * Fills the baby-state and mother-change rows from the first item of the section's data list.
     * The history and change fields are themselves JSON lists whose first entry supplies title and
     * info. A row shows only when its info is non-empty. When a field is missing, that row keeps
     * the visibility it had from an earlier load.
     */
    private void showChangeHistory(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.state_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        if (layer.size() > 0) {
            List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
            if (list.size() > 0) {
                Map<String, String> listMap = list.get(0);

                TextView nameTxt = (TextView) findViewById(R.id.state_name);
                TextView historyTxt = (TextView) findViewById(R.id.baby_state_text);
                TextView changeTxt = (TextView) findViewById(R.id.mother_change_text);
                TextView ptlTxt = (TextView) findViewById(R.id.baby_birth_tip);

                if (listMap.get("history") != null) {
                    List<Map<String, String>> historyList = StringManager.getListMapByJson(listMap.get("history"));
                    Map<String, String> history = historyList.get(0);

                    // The stage-specific name and birth tip are set before the state text.
                    setHistoryViews(history, nameTxt, ptlTxt);

                    if (!TextUtils.isEmpty(history.get("info"))) {
                        String str = history.get("title") + "  |  " + history.get("info");
                        SpannableStringBuilder style = new SpannableStringBuilder(str);
                        // 设置字体颜色
                        int end = str.indexOf("|") + 1;
                        // end covers the title, its two spaces and the bar. For the title "Week 5"
                        // the text is "Week 5  |  …", the bar sits at index 8, and end is 9. That
                        // prefix is drawn black and bold while the info keeps the default style. A
                        // bar inside the title would end the span early.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//加粗

                        historyTxt.setText(style);
                        findViewById(R.id.baby_state_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.baby_state_layout).setOnClickListener(this);
                    } else {
                        findViewById(R.id.baby_state_layout).setVisibility(View.GONE);
                    }
                }

                if (listMap.get("change") != null) {
                    List<Map<String, String>> changeList = StringManager.getListMapByJson(listMap.get("change"));
                    Map<String, String> change = changeList.get(0);
                    if (!TextUtils.isEmpty(change.get("info"))) {
                        String str = change.get("title") + "  |  " + change.get("info");
                        SpannableStringBuilder style = new SpannableStringBuilder(str);
                        // 设置字体颜色
                        int end = str.indexOf("|") + 1;
                        // Same title-prefix styling as the baby row, measured up to the first bar.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//加粗

                        changeTxt.setText(style);
                        findViewById(R.id.mother_change_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.mother_change_layout).setOnClickListener(this);
                    } else {
                        findViewById(R.id.mother_change_layout).setVisibility(View.GONE);
                    }
                }

                // Visibility is read after both rows are decided, so a row left visible by an
                // earlier load also keeps state_layout shown.
                if (findViewById(R.id.mother_change_layout).getVisibility() == View.GONE &&
                        findViewById(R.id.baby_state_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.state_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.state_layout).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.state_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.state_layout).setVisibility(View.GONE);
        }
    }

    private void setHistoryViews(Map<String, String> history, TextView nameTxt, TextView ptlTxt) {
        // Only the pregnant and postpartum stages change these views. For "by", the name text and
        // birth tip keep their previous contents.
        if (category.equals("yq")) {
            String label = history.get("countdown");
            String name = history.get("name") + "　" + label;
            String splitLabel = history.get("countdownday");
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            if (history.get("countdown") != null) {
                int endIndex = name.lastIndexOf(splitLabel);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                        name.indexOf("　") + 1, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                        endIndex + splitLabel.length(), name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                nameTxt.setText(style);
            } else {
                nameTxt.setText(history.get("name"));
            }
            //设置宝宝信息提醒
            SpannableStringBuilder detail = new SpannableStringBuilder("宝宝出生后，点击进入育儿状态");
            // Colours characters 6 to 9 of the fixed tip, the four-character phrase asking the
            // user to tap, in pink.
            detail.setSpan(new ForegroundColorSpan(Color.parseColor("#Fc96B5")), 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ptlTxt.setText(detail);
            // The birth tip shows only when is_tips is exactly "1". Its click goes to
            // BabyBirthClickListener rather than to onClick.
            findViewById(R.id.baby_birth_layout).setVisibility("1".equals(history.get("is_tips")) ? View.VISIBLE : View.GONE);
            findViewById(R.id.baby_birth_layout).setOnClickListener(new BabyBirthClickListener(this));
        } else if (category.equals("ch")) {
            nameTxt.setText(history.get("name"));
            findViewById(R.id.baby_birth_layout).setVisibility(View.GONE);
        }
    }

    private void showClassroom(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.lesson_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        if (layer.size() > 0) {
            String sectionName = layer.get(0).get("name");
            List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
            if (list.size() > 0) {
                RelativeLayout lessonLayout = (RelativeLayout) findViewById(R.id.lesson_layout);
                TextView nameTxt = (TextView) lessonLayout.findViewById(R.id.section_title);
                // Falls back to a fixed title when the section has no name.
                sectionName = sectionName == null ? "今日课堂" : sectionName;
                nameTxt.setText(sectionName);
                // This section has no "more" link, so section_more is hidden.
                lessonLayout.findViewById(R.id.section_more).setVisibility(View.GONE);

                TableLayout table = (TableLayout) findViewById(R.id.lesson_table);
                clearChildren(table);

                // Only the first data item's lesson list is used.
                List<Map<String, String>> tempList = StringManager.getListMapByJson(list.get(0).get("lesson"));

                if (tempList.size() > 0) {
                    List<Map<String, String>> lessonItemList;
                    // 去掉没有课程内容的项
                    Iterator<Map<String, String>> iterator = tempList.iterator();
                    while (iterator.hasNext()) {
                        Map<String, String> map = iterator.next();
                        lessonItemList = StringManager.getListMapByJson(map.get("data"));
                        if (lessonItemList.size() > 0) {
                            map.put("title", lessonItemList.get(0).get("title"));
                            map.put("info", lessonItemList.get(0).get("info"));
                            map.put("url", lessonItemList.get(0).get("url"));
                            map.remove("data");
                        } else {
                            iterator.remove();
                        }
                    }

                    // If every lesson was dropped, the whole section is hidden and the method
                    // returns before the final show below.
                    if (tempList.size() > 0) {
                        AdapterSimple adapter = new HomeImageAdapter(this, table, tempList, R.layout.item_home_lesson,
                                new String[]{"ico", "title"}, new int[]{R.id.lesson_icon, R.id.lesson_title});
                        adapter.imageWidth = adapter.imageHeight = Tools.getDimen(this, R.dimen.home_img_size);
                        adapter.cacheDir = cacheTag;

                        // LessonItemClick gets the filtered list, so its positions line up with
                        // the rows actually shown.
                        SetDataView.view(table, 1, adapter, null, new SetDataView.ClickFunc[]{new LessonItemClick(this, tempList)}, -1, Tools.getDimen(this, R.dimen.home_lesson_item_height));

                        table.setVisibility(View.VISIBLE);
                        // The last row's divider is made INVISIBLE rather than GONE, so it still
                        // keeps its space in the row.
                        if (table.getChildCount() > 0) {
                            View v = ((TableRow) table.getChildAt(table.getChildCount() - 1)).findViewById(R.id.lesson_divider);
                            v.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        findViewById(R.id.lesson_layout).setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // With no lessons at all, the table hides but the titled section still shows.
                    table.setVisibility(View.GONE);
                }

                findViewById(R.id.lesson_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lesson_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.lesson_layout).setVisibility(View.GONE);
        }
    }

    private void showRecipes(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.dish_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        if (layer.size() > 0) {
            List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
            // The section url is handed to DishMoreClick together with the title view.
            String link = layer.get(0).get("url");
            RelativeLayout recLayout = (RelativeLayout) findViewById(R.id.dish_layout);
            HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.dish_scroll);

            TextView nameTxt = (TextView) recLayout.findViewById(R.id.section_title);
            if (layer.get(0).get("name") != null) {
                nameTxt.setText(layer.get(0).get("name"));
            } else {
                nameTxt.setText("今日推荐菜谱");
            }

            recLayout.findViewById(R.id.section_more).setOnClickListener(new DishMoreClick(this, nameTxt, link));

            // Old items are cleared before the adapter adds new ones, so a reload starts from an
            // empty strip.
            clearChildren((LinearLayout) recLayout.findViewById(R.id.dish_list));
            AdapterSimple adapter = new AdapterSimple(scrollView, list, R.layout.item_home_dish, new String[]{"img", "name"}, new int[]{R.id.dish_img, R.id.dish_name});
            adapter.imageWidth = adapter.imageHeight = Tools.getDimen(this, R.dimen.home_img_size);
            adapter.cacheDir = cacheTag;

            SetDataView.horizontalView(scrollView, adapter, null, new SetDataView.ClickFunc[]{new DishItemClick(this, nameTxt, list)});

            recLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dish_layout).setVisibility(View.GONE);
        }
    }

    private void showFoodSection(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.food_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        if (layer.size() > 0) {
            // The section code goes to both the more click and nothing else. The title is set
            // straight from name, with no fallback text.
            String code = layer.get(0).get("code");
            List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));

            RelativeLayout recLayout = (RelativeLayout) findViewById(R.id.food_layout);
            HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.food_scroll);

            TextView nameTxt = (TextView) recLayout.findViewById(R.id.section_title);
            nameTxt.setText(layer.get(0).get("name"));

            recLayout.findViewById(R.id.section_more).setOnClickListener(new BabyDishMoreClick(this, code));

            clearChildren((LinearLayout) recLayout.findViewById(R.id.food_list));

            AdapterSimple adapter = new AdapterSimple(scrollView, list, R.layout.item_home_dish, new String[]{"img", "name"}, new int[]{R.id.dish_img, R.id.dish_name});
            adapter.imageWidth = adapter.imageHeight = Tools.getDimen(this, R.dimen.home_img_size);
            adapter.cacheDir = cacheTag;

            SetDataView.horizontalView(scrollView, adapter, null, new SetDataView.ClickFunc[]{new BabyDishItemClick(this, list)});

            recLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.food_layout).setVisibility(View.GONE);
        }
    }


    private void showMotherChange(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.parent_change_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        if (layer.size() > 0) {
            List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
            if (list.size() > 0) {
                RelativeLayout changeLayout = (RelativeLayout) findViewById(R.id.parent_change_layout);
                TextView titleTxt = (TextView) changeLayout.findViewById(R.id.section_title);
                TextView changeTxt = (TextView) findViewById(R.id.parent_change_info);
                titleTxt.setText(list.get(0).get("name"));
                changeTxt.setText(list.get(0).get("info"));

                changeLayout.setOnClickListener(new BabyChangeClick(this));
                findViewById(R.id.parent_change_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.parent_change_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.parent_change_layout).setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void showNutrition(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.nutrition_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));

        if (list.size() > 0) {
            // tempList holds the same map objects as list, so the added info key is also seen by
            // NutritionItemClick, which receives list.
            String code = layer.get(0).get("code");
            Map<String, String> map;
            List<Map<String, String>> tempList = new ArrayList<Map<String, String>>();
            RelativeLayout nutritionLayout = (RelativeLayout) findViewById(R.id.nutrition_layout);
            TextView nameTxt = (TextView) nutritionLayout.findViewById(R.id.section_title);
            if (layer.get(0).get("name") != null) {
                nameTxt.setText(layer.get(0).get("name"));
            } else {
                nameTxt.setText("必备营养元素");
            }

            nutritionLayout.findViewById(R.id.section_more).setOnClickListener(new NutritionMoreClick(this, code));

            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = list.get(i);
                String info = list.get(i).get("tips");
                // Wraps tips for a two-line card. Up to 6 characters stay as they are; 7 to 12 are
                // split after the sixth; longer text keeps 12 characters plus "...". For example,
                // a 15-character tip becomes its first 6, a newline, the next 6 and "...".
                if (info.length() > 6 && info.length() <= 12) {
                    info = info.substring(0, 6) + "\n" + info.substring(6);
                } else if (info.length() > 12) {
                    info = info.substring(0, 6) + "\n" + info.substring(6, 12) + "...";
                }
                map.put("info", info);
                tempList.add(map);
            }

            HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.nutrition_scroll);
            clearChildren((LinearLayout) nutritionLayout.findViewById(R.id.nutrition_list));

            AdapterSimple adapter = new AdapterSimple(scrollView, tempList, R.layout.item_home_nutrition,
                    new String[]{"ico", "name", "info"}, new int[]{R.id.nutrition_icon, R.id.nutrition_name, R.id.nutrition_info});
            adapter.imageWidth = adapter.imageHeight = Tools.getDimen(this, R.dimen.home_nutrition_img_size);
            // Each card is half the padded screen width, so two fit across: (1080 − 2·30)/2 = 510
            // px. The -2 height equals ViewGroup.LayoutParams.WRAP_CONTENT.
            int viewWidth = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.home_padding) * 2) / 2;

            SetDataView.horizontalView(scrollView, adapter, null, new SetDataView.ClickFunc[]{new NutritionItemClick(this, list)}, viewWidth, -2);

            findViewById(R.id.nutrition_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nutrition_layout).setVisibility(View.GONE);
        }
    }

    private void showTaboo(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.taboo_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        String code = layer.get(0).get("code");
        List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));
        RelativeLayout tabooLayout = (RelativeLayout) findViewById(R.id.taboo_layout);
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.taboo_scroll);

        TextView nameTxt = (TextView) tabooLayout.findViewById(R.id.section_title);
        if (layer.get(0).get("name") != null) {
            nameTxt.setText(layer.get(0).get("name"));
        } else {
            nameTxt.setText("食物宜忌");
        }

        tabooLayout.findViewById(R.id.section_more).setOnClickListener(new HealthEatMoreClick(this, code));

        clearChildren((LinearLayout) tabooLayout.findViewById(R.id.taboo_list));
        // Sets the two badge fields per item. Type "2" gives the avoid badge "忌", any other type
        // gives the suitable badge "宜", and a missing type gives neither. The literal "hide" goes
        // into whichever field gets no badge.
        for (Map<String, String> map : list) {
            if (map.get("type") != null) {
                if (map.get("type").equals("2")) {
                    map.put("bad", "忌");
                    map.put("good", "hide");
                } else {
                    map.put("bad", "hide");
                    map.put("good", "宜");
                }
            } else {
                map.put("bad", "hide");
                map.put("good", "hide");
            }
        }

        AdapterSimple adapter = new AdapterSimple(scrollView, list, R.layout.item_home_taboo,
                new String[]{"img", "name", "good", "bad"}, new int[]{R.id.taboo_img, R.id.taboo_name, R.id.taboo_good, R.id.taboo_bad});
        adapter.imageWidth = adapter.imageHeight = Tools.getDimen(this, R.dimen.home_taboo_img_size);
        adapter.cacheDir = cacheTag;

        // HealthEatItemClick gets the section code and the list with the badge fields already
        // added.
        SetDataView.horizontalView(scrollView, adapter, null, new SetDataView.ClickFunc[]{new HealthEatItemClick(this, code, list)});

        tabooLayout.setVisibility(View.VISIBLE);
    }

    private void showBabyScience(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.science_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));

        RelativeLayout scienceLayout = (RelativeLayout) findViewById(R.id.science_layout);
        TextView nameTxt = (TextView) scienceLayout.findViewById(R.id.section_title);
        if (layer.get(0).get("name") != null) {
            nameTxt.setText(layer.get(0).get("name"));
        } else {
            nameTxt.setText("孕育百科");
        }

        scienceLayout.findViewById(R.id.section_more).setOnClickListener(new ParentingMoreClick(this));

        TableLayout table = (TableLayout) findViewById(R.id.science_table);
        if (table.getChildCount() > 0) {
            table.removeAllViews();
        }

        AdapterSimple adapter = new AdapterSimple(table, list, R.layout.item_home_science,
                new String[]{"title"}, new int[]{R.id.science_title});
        SetDataView.view(table, 1, adapter, null, new SetDataView.ClickFunc[]{new ParentingItemClick(this, list)});

        findViewById(R.id.science_layout).setVisibility(View.VISIBLE);
    }

    private void showHotThreads(String data) {
        if (data == null || data.length() <= 10) {
            findViewById(R.id.hot_layout).setVisibility(View.GONE);
            return;
        }

        List<Map<String, String>> layer = StringManager.getListMapByJson(data);
        List<Map<String, String>> list = StringManager.getListMapByJson(layer.get(0).get("data"));

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.hot_layout);
        TextView nameTxt = (TextView) layout.findViewById(R.id.section_title);
        if (layer.get(0).get("name") != null) {
            nameTxt.setText(layer.get(0).get("name"));
        } else {
            nameTxt.setText("今日精华热帖");
        }

        layout.findViewById(R.id.section_more).setOnClickListener(new HotPostMoreClick(this));

        TableLayout table = (TableLayout) findViewById(R.id.hot_table);
        clearChildren(table);

        // HomeImageAdapter2 binds the title, images, click count and comment count to each thread
        // row.
        AdapterSimple adapter = new HomeImageAdapter2(this, table, list, R.layout.item_home_hot_thread,
                new String[]{"title", "imgs", "all_click", "comment_num"}, new int[]{R.id.hot_title, R.id.hot_imgs, R.id.hot_click_num, R.id.hot_comment_num});
        SetDataView.view(table, 1, adapter, null, new SetDataView.ClickFunc[]{new HotPostItemClick(this, list)});

        // As with the lessons, the last row's divider is made invisible so the list has no
        // trailing line.
        if (table.getChildCount() > 0) {
            View v = ((TableRow) table.getChildAt(table.getChildCount() - 1)).findViewById(R.id.hot_divider);
            v.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.hot_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Accepts a null group and skips removeAllViews when the group is already empty.
     */
    private void clearChildren(ViewGroup view) {
        if (view != null && view.getChildCount() > 0) {
            view.removeAllViews();
        }
    }

    /**
     * Chooses to open or close from the panel's current visibility, which this method never
     * changes itself. Closing fades the panel out and turns the arrow from 180° to 360°; opening
     * fades it in and turns it from 0° to 180°.
     */
    private void toggleSwitchPanel() {
        RotateAnimation rotate = null;
        AlphaAnimation alpha = null;
        // 收回
        if (switchPanel.getVisibility() == View.VISIBLE) {
            alpha = new AlphaAnimation(1f, 0f);
            alpha.setAnimationListener(new FadeAnimationListener(this));
            rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            alpha = new AlphaAnimation(0f, 1f);
            alpha.setAnimationListener(new MainHomeAnimationListener(this));
            rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        if (rotate != null) {
            rotate.setDuration(500);
            // Fill-after keeps the arrow at its end angle, so it stays flipped while the panel is
            // open. Both animations last 500 ms.
            rotate.setFillAfter(true);
            arrowView.startAnimation(rotate);
        }
        if (alpha != null) {
            alpha.setDuration(500);
            switchPanel.startAnimation(alpha);
        }
    }

    /**
     * Sends the fixed app title, description and download link to ShareActivity as an app-type
     * share, marked as coming from the home page.
     */
    private void shareApp() {
        String title = "【妈妈喂养APP】非常适合备孕、怀孕、产后的妈妈使用。赶紧去下载吧！", content = "每日提供私人定制化饮食菜谱及孕育知识；还有育儿、分享、互助的平台。", pic = "2130838658";
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("type", BarShare.TYPE_APP);
        intent.putExtra("title", title);
        intent.putExtra("clickUrl", StringManager.appDownloadUrl);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", pic);
        intent.putExtra("from", "首页");
        startActivity(intent);
    }

    /**
     * Applies the new stage, then closes the panel if it is open, so a choice made from the panel
     * also dismisses it.
     */
    private void switchState(int resultCode) {
        selectCategory(resultCode);
        if (switchPanel.getVisibility() == View.VISIBLE) {
            toggleSwitchPanel();
        }
    }

    /**
     * resultCode must be 0, 1 or 2 because it indexes both tpls and categoryLabels; for example, 2
     * gives "ch" and the postpartum label. The lesson category is saved before the stage changes,
     * and message 1 goes to loadHandler after the title is updated.
     */
    void selectCategory(int resultCode) {
        AppCommon.saveLessonCategory(this);
        String[] tpls = new String[]{"by", "yq", "ch"};
        categoryIndex = resultCode;
        category = tpls[categoryIndex];
        titleView.setText(categoryLabels[categoryIndex]);

        loadHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_category:
            case R.id.title_arrow:
                toggleSwitchPanel();
                break;
            case R.id.title_share:
                shareApp();
                break;
            case R.id.home_search:	//点击搜索框
                startActivity(new Intent(this,SearchAll.class));
                break;
            case R.id.switch_panel:
                toggleSwitchPanel();
                break;
            case R.id.baby_state_layout:
            case R.id.baby_state_text:
                XHClick.mapStat(this, "index", "宝宝的状态", "");
                intent = new Intent(this, BabyChange.class);
                // Baby-state clicks open BabyChange with type 3 when pregnant, 4 when postpartum,
                // and no type extra for the preparing stage.
                if (category.equals("yq"))
                    intent.putExtra("type", "3");
                else if (category.equals("ch"))
                    intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.mother_change_layout:
            case R.id.parent_change_layout:
                XHClick.mapStat(this, "index", "妈妈变化", "");
                intent = new Intent(this, BabyChange.class);
                // Mother-change clicks pass type 2 for postpartum and type 1 for either other
                // stage.
                if (category.equals("ch"))
                    intent.putExtra("type", "2");
                else
                    intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.home_share:
                shareApp();
                break;
            case R.id.nav_can_eat:	//	能不能吃
                XHClick.mapStat(this, "index", "导航", "能不能吃");
                startActivity(new Intent(this, IngreCanEat.class));
                break;
            case R.id.nav_dish:	//	菜谱大全
                XHClick.mapStat(this, "index", "导航", "菜谱大全");
                startActivity(new Intent(this, DishClassify.class).putExtra("type", "caipu"));
                break;
            case R.id.nav_nous:	//	孕育百科
                XHClick.mapStat(this, "index", "导航", "孕育百科");
                startActivity(new Intent(this, ChoiceHomeNous.class));
                break;
            case R.id.nav_health:	//	症状/食疗
                XHClick.mapStat(this, "index", "导航", "症状/食疗");
                intent = new Intent(this, DishClassify.class);
                intent.putExtra("type", "jiankang");
                startActivity(intent);
                break;
            case R.id.home_feedback:	//  意见反馈模块
            case R.id.home_feedback_more:
                startActivity(new Intent(this, Feekback.class));
                break;

            case R.id.switch_prepare:	//  备孕
                XHClick.mapStat(this, "switchState", "备孕", "");
                // Logged-in users have the preparing state posted to the server; others have state
                // 1 saved locally. Either way the screen switches to index 0 at once, without
                // waiting for the reply.
                if (LoginManager.isLogin()) {
                    ReqInternet.in().doPost(StringManager.userStateUrl, "type=pregReady", new UserStateCallback(this, this));
                } else {
                    AppCommon.saveUserState(1, "", "");
                }
                switchState(0);
                break;
            case R.id.switch_pregnant:  //  怀孕
                XHClick.mapStat(this, "switchState", "怀孕", "");
                intent = new Intent(this, ProduceDateSetting.class);
                // Pregnant and postpartum need a date first, so their setting screens open for a
                // result, and the stage changes only in onActivityResult.
                startActivityForResult(intent, firstType + resultOffset);
                break;
            case R.id.switch_postpartum:  // 产后
                XHClick.mapStat(this, "switchState", "产后", "");
                intent = new Intent(this, BabyBirthSetting.class);
                startActivityForResult(intent, secondType + resultOffset);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_REFRESH changes the stage. The pregnant screen's request code 14 gives 14 −
        // 13 = 1, selecting "yq"; the postpartum code 15 gives 2, selecting "ch".
        if (resultCode == RESULT_REFRESH) {
            switchState(requestCode - resultOffset);
        }
    }

    /**
     * Takes the application's shared LocationClient, runs the application's initLocation, and then
     * starts the client.
     */
    private void startLocation() {
        CrashApplication application = (CrashApplication) getApplication();
        LocationClient mLocationClient = application.locationClient;
        application.initLocation();
        mLocationClient.start();
    }
}
