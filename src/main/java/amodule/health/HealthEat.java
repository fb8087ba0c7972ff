/*
 * Screen of eating guidance with one tab per entry of the key_ingre list in the bundled app data,
 * plus a share button. onCreate reads the optional code and location extras and builds the views.
 * initData, which needs those views, loads the list, picks the tab whose code matches and hands
 * the list to the pager adapter. share reads the list at the current tab, so it depends on
 * initData having run first.
 */
package amodule.health;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterCommonPage;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

/**
 * 饮食宜忌
 */
public class HealthEat extends AllActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private AdapterCommonPage pagerAdapter;
    /**
     * Starts empty and is replaced only by a non-null location extra.
     */
    String location = "";
    private ArrayList<Map<String, String>> listEat;
    private String code;
    /**
     * Index of the tab to open; stays 0 when code is missing or matches no entry.
     */
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            code = bundle.getString("code");
            if (null != bundle.getString("location")) {
                location = bundle.getString("location");
            }
        }
        initActivity("饮食宜忌", 2, 0, R.layout.cO, R.layout.aI);
        initViews();
        loadManager.setLoading(new HealthEatClickListener(this));
    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.td);
        viewPager = (ViewPager) findViewById(R.id.nF);
        ImageView share = (ImageView) findViewById(R.id.tH);
        share.setImageResource(R.drawable.rS);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
    }

    protected void initData() {
        String json = FileManager.getFromAssets(this, "appData");
        listEat = StringManager.getListMapByJson(json);
        listEat = StringManager.getListMapByJson(listEat.get(0).get("key_ingre"));
        // For example, if the third entry's code equals the extra, selectedIndex becomes 2 and
        // that tab is shown after setViewPager.
        if (code != null && !"".equals(code)) {
            for (int i = 0; i < listEat.size(); i++) {
                if (code.equals(listEat.get(i).get("code"))) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        pagerAdapter = new HealthEatPageAdapter(this, getSupportFragmentManager(), listEat);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextSize(Tools.getDimen(this, R.dimen.aP));
        tabStrip.setViewPager(viewPager);
        tabStrip.setViewPagerItem(selectedIndex);
    }

    //分享
    private void share() {
        Intent intentShare;
        intentShare = new Intent(this, ShareActivity.class);
        intentShare.putExtra("type", BarShare.shareType);
        // The title begins with the name of the tab on screen, so sharing from another tab changes
        // it.
        intentShare.putExtra("title", listEat.get(tabStrip.getViewPagerItem()).get("name") + "饮食宜忌大全【妈妈喂养】");
        intentShare.putExtra("clickUrl", StringManager.extraText);
        intentShare.putExtra("content", "每个月份忌吃/宜吃有讲究，看完之后瞬间长见识");
        intentShare.putExtra("imgUrl", "2130838658");
        intentShare.putExtra("from", "饮食禁忌");
        startActivity(intentShare);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tH: {
                share();
                break;
            }
        }
    }
}
