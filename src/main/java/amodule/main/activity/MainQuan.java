/*
 * Shows the circle list page. The user's channels are read from the database and become ViewPager
 * pages under a tab strip: channel id 1 gets a QuanFragment and any other id a HodgepodgeFragment.
 * Fragments that the adapter creates, and ones the system restores, are tracked in the fragments
 * map. When the channel editor returns a changed result, initView removes them all, rereads the
 * channels and rebinds the pager. On creation the page selects the tab that matches the stage
 * digit read from the pregInfo file.
 */
package amodule.main.activity;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import amodule.main.MainTab;
import amodule.quan.activity.ChannelActivity;
import amodule.quan.db.channel.ChannelItem;
import amodule.quan.db.channel.ChannelManage;
import amodule.quan.view.fragment.HodgepodgeFragment;
import amodule.quan.view.fragment.QuanFragment;
import amodule.user.activity.MessageCenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import obtarel.crash.CrashApplication;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 圈子列表页
 */
public class MainQuan extends AllActivity {

    /**
     * Created once in onCreate; initView reuses it and replaces its channel list.
     */
    private MyPagerAdapter adapter;
    /**
     * Request code for ChannelActivity; onActivityResult rebuilds the pages only when the result
     * is RESULT_CHANNEL_CHANGED (10).
     */
    public static final int REQUEST_CHANNEL = 1;
    public static final int RESULT_CHANNEL_CHANGED = 10;
    private ViewPager pager;
    public PagerSlidingTabStrip indicator;
    final Handler handler3 = new Handler();
    public TextView firstTitle, secondTitle;
    /**
     * Kept across instance-state saves under the key "currentColor".
     */
    private int currentColor = 0xff666666;
    private ArrayList<ChannelItem> userChannellist = new ArrayList<ChannelItem>();
    /**
     * Keys are either the channel id as text, written by getItem, or the FragmentPagerAdapter tag,
     * written by onAttachFragment; initView removes every value.
     */
    public Map<String, Fragment> fragments = new HashMap<String, Fragment>();

    // 生命周期函数
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = 1;
        setContentView(R.layout.bF);
        setCommonStyle();

        // Registers this page under key 1 in MainTab.tabActivities, its tab index.
        MainTab.instance.tabActivities.put(1, this);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.tb);
        firstTitle = (TextView) findViewById(R.id.va);
        secondTitle = (TextView) findViewById(R.id.uZ);
        pager = (ViewPager) findViewById(R.id.nE);
        // The channel list is read from the database here and again in initView after
        // the channel set changes.
        userChannellist = (ArrayList<ChannelItem>) ChannelManage.getManage(CrashApplication.getApp().getSQLHelper()).getUserChannel(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), userChannellist);
        pager.setAdapter(adapter);
        // 4 dp converted to pixels for the screen density, e.g. 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        indicator.setViewPager(pager);
        indicator.setTextColorResource(R.color.gz);
        indicator.setTextSize(Tools.getDimen(this,R.dimen.aP));
        indicator.setOnPageChangeListener(new MyOnPageChangeListener(this));
        // With at least one channel, the first character of pregInfo picks the stage: 1 selects
        // the "备孕" tab, 2 "怀孕" and 3 "产后". Empty or null content counts as 1.
        if(userChannellist.size()>0){
            String pregInfo = FileManager.readFile(FileManager.getDataDir() + "pregInfo");
            int index = 1;
            if(!TextUtils.isEmpty(pregInfo)){
                // A non-digit first character throws NumberFormatException; a digit other than 1
                // to 3 matches no case, so no tab is selected.
                index = Integer.parseInt(pregInfo.substring(0, 1));
            }
            for(int i=0;i<userChannellist.size();i++){
                String group = userChannellist.get(i).getName();
                switch (index){
                    case 1:
                        if(group.equals("备孕")){
                            indicator.setViewPagerItem(i);
                            // No statements follow the loop, so returning here only stops the
                            // search at the first matching channel.
                            return;
                        }
                        break;
                    case 2:
                        if(group.equals("怀孕")){
                            indicator.setViewPagerItem(i);
                            return;
                        }
                        break;
                    case 3:
                        if(group.equals("产后")){
                            indicator.setViewPagerItem(i);
                            return;
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Set on each resume so MainTab.currentActivity points at this page while it is shown.
        MainTab.currentActivity = this;
        super.onResume();
    }

    /**
     * Records pager fragments restored by the system so they are removed when channels change.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        String tag = fragment.getTag();
        // Only tags of the form "android:switcher:<pager id>:<n>", which FragmentPagerAdapter
        // gives its pages, are kept. A fragment already stored under any key is skipped, so one
        // that getItem created is not recorded twice.
        if (fragments != null && tag != null && tag.startsWith("android:switcher:" + R.id.nE + ":")
                && !fragments.containsValue(fragment)) {
            fragments.put(tag, fragment);
        }
    }

    /**
     * Returns the tab strip's current page, or 0 when the strip is null.
     */
    public int getItem() {
        if (indicator != null) {
            return indicator.getViewPagerItem();
        }
        return 0;
    }


    /**
     * 读取用户频道，已有适配器时刷新页面
     */
    private void initView() {
        userChannellist = (ArrayList<ChannelItem>) ChannelManage.getManage(CrashApplication.getApp().getSQLHelper()).getUserChannel(1);
        if(adapter!=null){
            // The fragments of the old channels are removed, so the adapter makes new ones.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments.values()) {
                transaction.remove(fragment);
            }
            // commitAllowingStateLoss does not throw if state was already saved.
            // executePendingTransactions applies the removals now, before the adapter is set
            // again, so FragmentPagerAdapter cannot reattach an old fragment found under the same
            // tag.
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            fragments.clear();
            adapter.channels = userChannellist;
            // Setting the same adapter again makes the pager drop its current pages and call
            // getItem afresh.
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The strip's position is reset to 0 before rebinding, so it starts on the first tab
            // of the new list.
            indicator.currentPosition=0;
            indicator.setViewPager(pager);
            indicator.notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter over the channel list. initView replaces channels, so after
     * notifyDataSetChanged the count and titles follow the new list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<ChannelItem> channels;

        public MyPagerAdapter(FragmentManager fm, ArrayList<ChannelItem> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // The channel id picks the fragment type: id 1 gets a QuanFragment, and any other id
            // gets a HodgepodgeFragment that also receives the channel's image and description.
            int typeCode = channels.get(position).getId();
            if (fragments == null) {
                fragments = new HashMap<String, Fragment>();
            }
            switch (typeCode) {
                case 1:
                    fragment = QuanFragment.newInstance(typeCode, channels.get(position).getName_py(), channels.get(position).getName(), channels.get(position).getStyle());
                    break;
                default:
                    fragment = HodgepodgeFragment.newInstance(typeCode, channels.get(position).getName_py(), channels.get(position).getName(), channels.get(position).getImg(), channels.get(position).getDes(), channels.get(position).getStyle());
                    break;
            }
            // Stored under the id as text, e.g. "3", so onAttachFragment's containsValue check
            // finds this fragment and does not add it again under its switcher tag.
            fragments.put(typeCode + "", fragment);
            return fragment;
        }
    }

    /**
     * 频道管理
     *
     * @param v
     */
    public void more_columns(View v) {
        Intent intent_channel = new Intent(getApplicationContext(), ChannelActivity.class);
        startActivityForResult(intent_channel, REQUEST_CHANNEL);
        // Plays R.anim.g as the enter animation for ChannelActivity, with no exit animation for
        // this page.
        overridePendingTransition(R.anim.g, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentColor = savedInstanceState.getInt("currentColor");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHANNEL:
                if (resultCode == RESULT_CHANNEL_CHANGED) {
                    // Any other result code, including a cancel, leaves the pages unchanged.
                    initView();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void quanSearch(View v) {
        // Starts MessageCenter.
        startActivity(new Intent(this, MessageCenter.class));
    }

    private Drawable.Callback callback = new QuanDrawableCallback(this);
}
