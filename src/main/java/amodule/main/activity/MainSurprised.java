/*
 * Builds the surprise page: a menu from a string array leads to recommended apps, and a banner
 * gallery is filled from the "jingxi" entry of loaded data. reflashSuc hides the loading view and
 * calls showBanner, which parses the banner JSON and then builds the dots and the gallery.
 * showDots must run before showGallery, because showGallery marks the first dot as selected. A
 * click on menu item 0 opens appUrl when it is set, and RecommonedApp otherwise.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;
import acore.widget.GalleryViewPager;

import amodule.main.MainTab;
import amodule.other.activity.RecommonedApp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 惊喜页：猜你喜欢入口与广告图
 */
public class MainSurprised extends AllActivity implements View.OnClickListener {

    // 控件
    private LinearLayout listLayout;
    /**
     * Assigned only in showDots when there are two or more banners; showGallery reads it only in
     * that same case.
     */
    LinearLayout dotLayout;
    String appUrl = "";

    // 生命周期函数
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.bG);
        // Registers this page under key 2 in MainTab.tabActivities, its tab index.
        MainTab.instance.tabActivities.put(2, this);
        setCommonStyle();
        initView();
        loadManager.setLoading(new SurprisedClickListener(this));
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // ****1.控件绑定及显隐***//
        findViewById(R.id.tA).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tK)).setText("猜你喜欢");

        // * 下方菜单一
        listLayout = (LinearLayout) findViewById(R.id.sL);
        addMenuItems(listLayout, R.array.h);
    }

    @Override
    protected void onResume() {

        MainTab.currentActivity = this;
        // The loading view is hidden on each resume.
        loadingLayout.setVisibility(View.GONE);
        super.onResume();
    }

    // 其他函数
    // //////////////////////////////////////////////////////////////////////////////////////
    // 菜单子项序号，作为点击标签
    private int itemCounter = 0;

    // 2>给底部菜单的填充子项目
    private void addMenuItems(LinearLayout mainMenuLayout1, int arrayId) {
        String[] menuTitles = getResources().getStringArray(arrayId);
        LinearLayout.LayoutParams params;
        int length = menuTitles.length;
        for (int i = 0; i < length; i++) {
            // * 1>添加菜单子项
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bD, null);
            v.setClickable(true);
            // Tags are the counter as text, "0" for the first item, "1" for the second and so on.
            // Only tag 0 has an action in onClick.
            v.setTag(itemCounter++ + "");
            v.setOnClickListener(this);

            ImageView imgView = (ImageView) v.findViewById(R.id.hb);

            // The item icon is hidden for each menu entry.
            imgView.setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.xR)).setText(menuTitles[i]);

            mainMenuLayout1.addView(v);

            // * 2>添加分割线
            if (i == (length - 1)) {
                continue;
            }

            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#EFEFEF"));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolsDevice.dp2px(this, 0.5f));
            mainMenuLayout1.addView(divider, params);
        }
    }

    /**
     * 数据加载成功：隐藏加载提示，显示广告
     */
    void reflashSuc(List<Map<String, String>> dataList) {
        loadingLayout.setVisibility(View.GONE);
        showBanner(dataList);
    }

    void showBanner(List<Map<String, String>> dataList) {

        // An empty data list leaves the banner area untouched.
        if (dataList.size() > 0) {
            // ***尝试解析广告***
            String bannString = dataList.get(0).get("jingxi");
            // A missing value, or one of 10 characters or fewer such as "[]", hides the banner
            // area before any parsing.
            if (bannString == null || bannString.length() <= 10) {
                findViewById(R.id.sI).setVisibility(View.GONE);
                return;
            }

            // 2>去数据中取广告
            List<Map<String, String>> list = StringManager.getListMapByJson(bannString);
            int advertSize = list.size();

            // ***如果广告集合大于0，则添加点和图片***
            if (advertSize > 0) {
                showDots(list);
                showGallery(list);
                // The height is 7/25 of the screen width; for example, 1080 px wide gives 302.4,
                // truncated to 302 px.
                findViewById(R.id.sI).getLayoutParams().height = (int) (ToolsDevice.getWindowPx(this).widthPixels * 7 / 25.0F);
                findViewById(R.id.sI).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 在有数据的情况下显示Gallery
     */
    private void showGallery(List<Map<String, String>> list) {
        int advertSize = list.size();
        GalleryViewPager banner = (GalleryViewPager) findViewById(R.id.sJ);
        List<View> imgList = new ArrayList<View>();
        for (Map<String, String> map : list) {
            View child = createBannerImage(map.get("app_img"));
            imgList.add(child);
        }
        // With two or more banners, a copy of the last image goes in front and a copy of the first
        // goes at the end, so banners A,B,C give pages C,A,B,C,A. A single banner gets no copies.
        if (advertSize > 1) {
            View first = createBannerImage(list.get(advertSize - 1).get("app_img"));
            imgList.add(0, first);
            View last = createBannerImage(list.get(0).get("app_img"));
            imgList.add(last);
            // The first dot starts selected; showBanner has already filled dotLayout through
            // showDots.
            dotLayout.getChildAt(0).setSelected(true);
        }
        // SurprisedPageHelper receives the original list, without the copied pages.
        banner.init(imgList, 3000, true, new SurprisedPageHelper(this, list));
        banner.start();
    }

    /**
     * 在gallery有数据时添加点
     */
    private void showDots(List list) {
        if (list.size() > 1) {
            dotLayout = (LinearLayout) findViewById(R.id.sK);

            // Old dots are cleared so repeated calls do not add to them.
            if (dotLayout.getChildCount() > 0) {
                dotLayout.removeAllViews();
            }
            int dotSize = list.size();

            // There is one dot per banner, not per page, so the copies added in showGallery have
            // no dot.
            for (int i = 0; i < dotSize; i++) {
                View dot = LayoutInflater.from(this).inflate(R.layout.bu, null);
                dotLayout.addView(dot);
            }
            findViewById(R.id.sK).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sK).setVisibility(View.GONE);
        }
    }


    private View createBannerImage(String urlImg) {
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.st);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder background is set before the load is requested, and the view is returned
        // straight after the request.
        ReqInternet.in().loadImageFromUrl(urlImg, new SurprisedImageCallback(this,this, iv), "temp");
        return iv;
    }

    // 点击事件回调函数
    // //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {

        // Views without a tag are ignored; menu items carry their index as the tag.
        if (v.getTag() == null) {
            return;
        }

        // Only index 0 has a case; other tags do nothing.
        switch (Integer.parseInt(v.getTag().toString())) {
            case 0: {
                XHClick.mapStat(this, "surprise", "猜你喜欢", "");
                // A null or empty appUrl both fall back to RecommonedApp.
                if (appUrl == null || appUrl.equals("")) {
                    startActivity(new Intent(this, RecommonedApp.class));
                } else {
                    AppCommon.openUrl(this, appUrl, true);
                }
            }
            break;
        }
    }
}
