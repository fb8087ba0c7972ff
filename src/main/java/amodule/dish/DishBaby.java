/*
 * Shows a tabbed pager of baby-food categories and lets the user share the current one. onCreate
 * reads the optional "type" and "code" extras, builds the screen and hands loading to a
 * DishBabyClickListener. initData reads a cached JSON file, uses "type" to pick which tab list to
 * use, feeds that list to the pager adapter and preselects the tab whose "code" matches. initViews
 * must run before initData, because initData uses the pager and tab strip it finds; share() uses
 * navList, which is only set by initData.
 */
package amodule.dish;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

/**
 * 宝宝辅食
 * */
public class DishBaby extends AllActivity implements View.OnClickListener {
    private String code = "";
    String type = "";
    ArrayList<Map<String, String>> navList;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are optional: without them "type" stays empty, so the top-level list is used, and
        // no tab is preselected.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type", "");
            // getString without a default can return null here, which is why initData checks
            // "code" for null as well as for empty.
            code = bundle.getString("code");
        }
        initActivity("", 2, 0, R.layout.cO, R.layout.ao);
        initViews();
        loadManager.setLoading(new DishBabyClickListener(this));
    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.eE);
        tabStrip.setTextSize(Tools.getDimen(this, R.dimen.aP));
        viewPager = (ViewPager) findViewById(R.id.eD);
        ImageView head_btn = (ImageView) findViewById(R.id.tH);
        head_btn.setImageResource(R.drawable.rS);
        head_btn.setOnClickListener(this);
    }

    /**
     * 更新item
     */
    protected void initData() {
        // The file holds a JSON array whose first element stores each tab list as a nested JSON
        // string. Any "type" other than "fushi" or "yuezican" keeps the top-level array itself as
        // the tab list.
        this.navList = StringManager.getListMapByJson(FileManager
                .readFile(FileManager.getDataDir() + "appData"));
        if ("fushi".equals(type)) {
            this.navList = StringManager.getListMapByJson(this.navList.get(0)
                    .get("baobao_nav"));
        } else if ("yuezican".equals(type)) {
            this.navList = StringManager.getListMapByJson(this.navList.get(0)
                    .get("yuezican_nav"));

        }
        viewPager.setAdapter(new DishBabyPagerAdapter(this,
                getSupportFragmentManager(), this.navList));
        tabStrip.setViewPager(viewPager);
        // Selects the first tab whose "code" equals the extra. For example, if code "b2" matches
        // index 1, tab 1 is selected and its name becomes the title. If nothing matches, the
        // default tab stays selected and the title is not set.
        if (code != null && !"".equals(code)) {
            for (int i = 0; i < navList.size(); i++) {
                if (code.equals(navList.get(i).get("code"))) {
                    tabStrip.setViewPagerItem(i);
                    showTitle(this.navList.get(i).get("name"));
                    break;
                }
            }
        }
        tabStrip.setOnPageChangeListener(new DishBabyPageListener(this));
    }

    protected void showTitle(String title) {
        TextView titletxt = (TextView) findViewById(R.id.tK);
        // Appending "" passes the text "null" rather than null when a tab has no name.
        titletxt.setText(title + "");
    }

    public void onClick(View view) {
        int i = view.getId();
        // The header image button is the only view that uses this listener.
        if (i == R.id.tH) {
            share();
        }
    }

    /**
     * 分享
     */
    private void share() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("type", BarShare.shareType);
        // The title is built from the selected tab's name. A tab named "6个月" gives
        // "宝宝6个月辅食制作大全【妈妈喂养】".
        intent.putExtra(
                "title",
                "宝宝"
                        + navList.get(tabStrip.getViewPagerItem()).get("name")
                        + "辅食制作大全【妈妈喂养】");
        navList.get(tabStrip.getViewPagerItem()).get("name");
        intent.putExtra("clickUrl", StringManager.extraText);
        intent.putExtra("content", "宝宝每个月到底能吃哪些辅食？看完轻轻松松就了解啦");
        intent.putExtra("imgUrl", "2130838658");
        intent.putExtra("from", "宝宝辅食");
        startActivity(intent);
    }
}
