/*
 * Recipe detail screen. onCreate reads the dish "code" extra, builds the layout, binds views,
 * creates a message Handler around DishDetailHandler, wires the buttons and starts loading through
 * loadManager. The protected show methods each fill one section from response text and hide that
 * section's parent container when it is empty, while loadCallback, loadImage and setFavoriteState
 * let other classes push data and state in. Favorite and share act only once dataReady is set;
 * favorite and buy first require a login, and onRestart re-syncs the buy icon with what
 * DataOperate has saved.
 */
package amodule.dish;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.OverScrollView;

import amodule.dish.db.DataOperate;
import amodule.main.MainTab;
import amodule.user.activity.MyDish;
import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

/**
 * 菜谱详情
 */
public class DishDetail extends AllActivity implements View.OnClickListener {
    private static final int MODE_ONE = 1, MODE_TWO = 2;
    TextView titleText, nameText, subTitleText;
    private TextView descriptionText, summaryText;
    private TextView nickNameText;
    private TableLayout burdenTable, stepTable;
    private LinearLayout contentLayout2;
    ImageView backButton2, topImage, buyButton;
    private ImageView favoriteButton;
    private ImageView shareButton;
    String dishCode = "", burdenId = "";
    Handler messageHandler;
    /**
     * Cache folder name used for both the top image load and the step images.
     */
    private String cacheDir = "cache";
    /**
     * Not filled in this class. onShareClick reads an empty map as data still loading, and
     * otherwise uses its "name" and "img".
     */
    Map<String, String> dishInfo = new HashMap<String, String>();
    /**
     * dataReady must be true before favorite or share clicks do anything; isFavorite decides which
     * option onFavoriteClick sends.
     */
    boolean isFavorite, dataReady = false, hasLoaded = false;
    int placeholderRes = R.drawable.step_img_placeholder;
    protected boolean loadingDone;
    /**
     * Built during construction with this activity as both arguments, so it exists before onCreate
     * runs.
     */
    InternetCallback loadCallback = new DishDetailCallback(DishDetail.this, this);
    OverScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle localBundle = getIntent().getExtras();
        // Without extras, dishCode keeps its empty default.
        if (localBundle != null) {
            dishCode = localBundle.getString("code"); // 详情code
        }
        // Must run before initView, whose findViewById calls need
        // R.layout.a_dish_detail in place.
        initActivity("", 2, 0, 0, R.layout.a_dish_detail);
        initView();
        initHandler();
        // Needs buyButton, favoriteButton, shareButton and nickNameText from initView,
        // so it must come after it.
        setListeners();
        initLoading();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checked each time the activity comes back, for example after doBuyBurden opened
        // UserLogin or MyDish.
        String makesString = DataOperate.buyBurden(getApplicationContext(), dishCode);
        // The saved text counts as bought only when it is longer than 10 characters and holds a
        // "makes" key. An empty string, which doBuyBurden treats as not saved, shows dish_buy.
        if (buyButton != null && makesString.length() > 10 && makesString.contains("\"makes\":")) {
            buyButton.setImageResource(R.drawable.dish_buy_done);
        } else {
            buyButton.setImageResource(R.drawable.dish_buy);
        }
    }

    private void initView() {
        scrollView = (OverScrollView) findViewById(R.id.sv_dish_detail);
        backButton2 = (ImageView) findViewById(R.id.iv_back2);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        buyButton = (ImageView) findViewById(R.id.iv_buy);
        shareButton = (ImageView) findViewById(R.id.iv_share2);
        topImage = (ImageView) findViewById(R.id.iv_top_image);
        titleText = (TextView) findViewById(R.id.tv_title);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        nameText = (TextView) findViewById(R.id.tv_name);
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        contentLayout2 = (LinearLayout) findViewById(R.id.ll_content);
        burdenTable = (TableLayout) findViewById(R.id.tl_burden);
        stepTable = (TableLayout) findViewById(R.id.tl_step);
        // Detaches maskView, inherited from AllActivity, from the inherited contentLayout.
        contentLayout.removeView(maskView);
    }

    private void initHandler() {
        // Created in onCreate, so the Handler is bound to the main thread's looper and
        // DishDetailHandler receives its messages there.
        messageHandler = new Handler(new DishDetailHandler(this));
    }

    /**
     * Every view here is routed into onClick's switch, which dispatches by view id.
     */
    private void setListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        buyButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
    }

    private void initLoading() {
        loadManager.setLoading(new BuyClickListener(this));
    }

    protected void loadImage(String imgUrl) {
        // Downloads the top image into cacheDir and hands the result to BlurImageCallback.
        ReqInternet.in().loadImageFromUrl(imgUrl, new BlurImageCallback(DishDetail.this, this), cacheDir);
    }

    protected void showNickName(String response) {
        // Only the first record of the response is used, and only for its "nick_name".
        Map<String, String> data = StringManager.getListMapByJson(response).get(0);
        nickNameText.setText(data.get("nick_name"));
        // A name no wider than the nick_name_min_width dimen is widened to exactly that width and
        // centered, so all short names share one width.
        if (Tools.getMeasureWidth(nickNameText) <= Tools.getDimen(DishDetail.this, R.dimen.nick_name_min_width)) {
            nickNameText.getLayoutParams().width = Tools.getDimen(DishDetail.this, R.dimen.nick_name_min_width);
            nickNameText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    protected void showDescription(String description) {
        if (description.length() > 0) {
            descriptionText.setText(description);
            setViewVisibility(descriptionText, View.VISIBLE);
        } else {
            setViewVisibility(descriptionText, View.GONE);
        }
    }

    protected void showContentLines(String detailInfo) {
        // 详情
        if (detailInfo.length() > 0) {
            // Each newline-separated line becomes its own TextView appended to contentLayout2
            // without clearing it, so "a\nb" adds two views and a second call adds more.
            String[] content = detailInfo.split("\n");
            for (int i = 0; i < content.length; i++) {
                TextView textview = new TextView(this);
                // The dimen is read as text with its "sp" suffix removed, so a value of 16sp
                // becomes 16f, which setTextSize also treats as sp.
                float textSize = Float.parseFloat(getResources().getString(R.dimen.dish_content_text_size).replace("sp", ""));
                textview.setTextSize(textSize);
                textview.setText(content[i]);
                textview.setTextColor(Color.parseColor("#FFFFFF"));
                // Extra line spacing in pixels from the dimen, with a line-height multiplier of 1.
                textview.setLineSpacing(Tools.getDimen(this, R.dimen.dish_content_line_spacing), 1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                contentLayout2.addView(textview, params);
            }
            setViewVisibility(contentLayout2, View.VISIBLE);
        } else {
            setViewVisibility(contentLayout2, View.GONE);
        }
    }

    protected void showBurden(String dataInfo) {
        // 填充burden
        ArrayList<Map<String, String>> burdendataList = StringManager.getListMapByJson(dataInfo);
        if (burdendataList.size() > 0) {
            for (int i = 0; i < burdendataList.size(); i++) {
                Map<String, String> map = burdendataList.get(i);
                // Missing or empty amounts are replaced by the fixed text 适量 before binding, so no
                // content cell is left blank.
                if (map.get("content") == null || map.get("content").length() == 0){
                    map.put("content", "适量");
                }
            }
            AdapterSimple burdenAdapter = new AdapterSimple(burdenTable, burdendataList, R.layout.item_dish_burden, new String[]{"name", "content"}, new int[]{R.id.tv_burden_name, R.id.tv_con});
            // SetDataView lays out the burden rows inside burdenTable in MODE_ONE, with a single
            // EmptyClickFunc as the click function.
            SetDataView.view(burdenTable, MODE_ONE, burdenAdapter, null, new SetDataView.ClickFunc[] { new EmptyClickFunc(DishDetail.this) }, -1, -2);
            setViewVisibility(burdenTable, View.VISIBLE);
        } else {
            setViewVisibility(burdenTable, View.GONE);
        }
    }

    protected void showSteps(String stepInfo) {
        // 菜谱步骤
        ArrayList<Map<String, String>> stepsDataList = StringManager.getListMapByJson(stepInfo);
        if (stepsDataList.size() > 0) {
            for (int i = 0; i < stepsDataList.size(); i++) {
                Map<String, String> map = stepsDataList.get(i);
                // Steps are numbered from 1, so the third step shows "3.".
                map.put("num", (i + 1) + ".");
            }
            AdapterSimple stepAdapter = new AdapterSimple(stepTable, stepsDataList, R.layout.item_dish_step, new String[]{"num", "info", "img"}, new int[]{R.id.tv_step_num, R.id.tv_step_info, R.id.iv_step_img});
            // Step images are sized to 65% of the window width; for example, 1080 px gives 702 px.
            stepAdapter.imageWidth = (int) (ToolsDevice.getWindowPx(this).widthPixels * 0.65F);
            stepAdapter.cacheDir = cacheDir;
            stepAdapter.placeholderRes = placeholderRes;
            SetDataView.view(stepTable, MODE_ONE, stepAdapter, null, null, -1, -2);
            setViewVisibility(stepTable, View.VISIBLE);
        } else {
            setViewVisibility(stepTable, View.GONE);
        }
    }

    protected void showSummary(String summary) {
        // 总结
        if (summary.length() > 0) {
            summaryText.setText(summary);
            setViewVisibility(summaryText, View.VISIBLE);
        } else {
            setViewVisibility(summaryText, View.GONE);
        }
    }

    protected void setFavoriteState(boolean isFavorite) {
        favoriteButton.setImageResource(isFavorite ? R.drawable.dish_favorite_on : R.drawable.dish_favorite_off);
    }

    /**
     * Shows or hides the parent of v, not v itself, so everything in that container changes with
     * it; the parent must be a ViewGroup for the cast to succeed.
     */
    private void setViewVisibility(View v, int visibility) {
        ((ViewGroup) v.getParent()).setVisibility(visibility);
    }

    private void onFavoriteClick(View v) {
        // 收藏的操作
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(this, UserLogin.class));
            Tools.showToast(this, "请登录");
        } else {
            // ProgressRunnable is scheduled 1 s after the click, whether or not the favorite
            // request has answered by then.
            new Handler().postDelayed(new ProgressRunnable(this), 1000);
            // Already being a favorite sends "1", otherwise "2"; the reply goes to
            // FavoriteCallback.
            String opt = isFavorite ? "1" : "2";
            AppCommon.onFavoriteClick(this, "dish", dishCode, opt, new FavoriteCallback(this, this));
        }
    }

    public void doBuyBurden(View v) {
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(this, UserLogin.class));
            Tools.showToast(this, "请登录");// 购买
        } else {
            // An empty result means nothing is saved for this dish yet, so burdenId is saved and
            // the icon switches to done; otherwise MyDish opens on page "1". The lookup uses
            // dishCode, while the save uses burdenId.
            String code = DataOperate.buyBurden(getApplicationContext(), dishCode);
            if (code.length() == 0) {
                DataOperate.saveBuyBurden(getApplicationContext(), burdenId);
                Tools.showToast(getApplicationContext(), "已成功下载到离线清单中");
                buyButton.setImageResource(R.drawable.dish_buy_done);
            } else {
                Intent intent = new Intent(this, MyDish.class);
                intent.putExtra("page", "1");
                startActivity(intent);
            }
        }
    }

    private void onShareClick(View v) {
        // 分享的操作
        if (dishInfo .size() == 0) {
            Tools.showToast(this, "正在加载数据,请稍后分享...");
        } else {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("type", BarShare.TYPE_DISH);
            // The title and content both embed dishInfo's "name", and the image comes from its
            // "img".
            intent.putExtra("title", dishInfo .get("name") + "这道菜做的太好了【妈妈喂养】");
            intent.putExtra("clickUrl", StringManager.extraText);
            intent.putExtra("content", "超正宗的" + dishInfo.get("name") + "做法，看的我都流口水了，推荐你也试试。");
            intent.putExtra("imgUrl", dishInfo.get("img"));
            intent.putExtra("from", "菜谱详情");
            startActivity(intent);
        }
    }

    final void gotoLogin() {
        Tools.showToast(getApplicationContext(), "请先登录");
        startActivity(new Intent(this, UserLogin.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The bottom back button also sets MainTab.selectedTab to 1 before leaving.
                MainTab.selectedTab = 1;
                // falls through to the plain back action
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.iv_favorite:
                // Favorite and share clicks are ignored until dataReady is true; the buy click is
                // not gated.
                if (dataReady) {
                    onFavoriteClick(view);
                }
                break;
            case R.id.iv_share:
            case R.id.iv_share2:
                if (dataReady) {
                    onShareClick(view);
                }
                break;
            case R.id.iv_buy:
                doBuyBurden(view);
                break;
        }
    }

}
