/*
 * Activity that shows one class's lessons as pages, with a tab strip and a day list that can be
 * opened and closed. onCreate reads the title, the lesson code and the class code from the intent
 * extras and builds the views. initData then reads the cached category JSON, builds a
 * LessonPagerAdapter and the tabs, and fills the day list. Which lesson is current is kept as a
 * "select" string ("true"/"false") in each lesson map. List clicks and page changes update this
 * flag, and SelectedViewBinder draws it.
 */
package amodule.lesson;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterCommonPage;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.widget.PagerSlidingTabStrip;

import amodule.lesson.view.LessonFragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class AllLessons extends AllActivity implements View.OnClickListener {
    private ViewPager viewPager;              //分页展示课程viewpager
    private AdapterCommonPage pagerAdapter;   //课程详情页面适配器
    private ArrayList<Map<String, String>> dayItems;    //课程列表展示日期items
    AdapterSimple lessonAdapter;           //课程列表adapter
    PagerSlidingTabStrip tabStrip;            //课程看头部指示器
    ListView dayListView;                     //展示课程列表listview
    ImageView expandArrow;                    //箭头
    /**
     * Both fields are overwritten by Bundle.getString and can become null when an extra is
     * missing, which is why initData checks lessonCode for null as well as empty.
     */
    private String lessonCode = "", classCode = ""; //页面是否能够传递进来课程编号
    ArrayList<Map<String, String>> lessons;         //课程列表数据
    /**
     * Set by LessonPagerAdapter.getItem, so it holds the fragment created most recently, which is
     * not always the visible page.
     */
    LessonFragment currentFragment;            //当前页面的课程
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays empty when there are no extras or no "title" key.
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = "";
            if (bundle.getString("title") != null)
                title = bundle.getString("title");

            lessonCode = bundle.getString("code");
            classCode = bundle.getString("classCode");
        }
        initActivity(title, 2, 0, R.layout.all_lessons_bar, R.layout.all_lessons);
        initViews();
        // Page data is built later, in initData, which is reached through
        // DelayedReloadListener.
        loadManager.setLoading(new DelayedReloadListener(this));
    }

    private void initViews() {

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.lesson_tabs);
        viewPager = (ViewPager) findViewById(R.id.lesson_pager);
        dayListView = (ListView) findViewById(R.id.lesson_day_list);
        expandArrow = (ImageView) findViewById(R.id.lesson_expand_arrow);
        findViewById(R.id.share_button).setVisibility(View.VISIBLE);
        findViewById(R.id.favorite_button).setVisibility(View.VISIBLE);
        expandArrow.setOnClickListener(this);
    }

    private void clearState() {
    }

    protected void initData() {
        String content = FileManager.readFile(FileManager.getDataDir() + "lessonCategory");
        lessons = StringManager.getListMapByJson(content);
        // The file's first list element maps each class code to a JSON string holding that class's
        // lessons, so lessons is replaced by the inner list for classCode.
        lessons = StringManager.getListMapByJson(lessons.get(0).get(classCode));
        lessons.toString();
        pagerAdapter = new LessonPagerAdapter(this, getSupportFragmentManager(), lessons);
        viewPager.setAdapter(pagerAdapter);//填充页面数据
        tabStrip.setViewPager(viewPager);//设置tab数据
        // With a code passed in, only the matching lesson is selected. For codes a, b, c and
        // lessonCode "b", the tabs move to page 1 and the flags become false, true, false. If
        // nothing matches, every flag is false.
        if (lessonCode != null && !"".equals(lessonCode)) {
            for (int i = 0; i < lessons.size(); i++) {
                if (lessonCode.equals(lessons.get(i).get("lesson_code"))) {
                    tabStrip.setViewPagerItem(i);
                    lessons.get(i).put("select", "true");
                } else {
                    lessons.get(i).put("select", "false");
                }
            }
        } else {
            // Without a code, the first lesson is selected by default, which needs at least one
            // lesson in the list.
            for (int i = 0; i < lessons.size(); i++) {
                lessons.get(i).put("select", "false");
            }
            lessons.get(0).put("select", "true");
        }

        tabStrip.setOnPageChangeListener(new LessonPageChangeListener(this));

        // addAll copies the same Map objects, so "select" flags written into lessons also show in
        // the list rows.
        dayItems = new ArrayList<Map<String, String>>();
        dayItems.addAll(lessons);
        lessonAdapter = new AdapterSimple(dayListView, dayItems, R.layout.all_lessons_item,
                new String[]{"daystr", "title", "select"},
                new int[]{R.id.item_daystr, R.id.item_title, R.id.item_select});
        lessonAdapter.setViewBinder(new SelectedViewBinder(this));
        dayListView.setOnItemClickListener(new LessonItemClickListener(this));

        // The list is handed to loadManager together with a RefreshClickListener, whose click only
        // redraws the rows.
        loadManager.setLoading(dayListView, lessonAdapter, true, new RefreshClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lesson_expand_arrow:
                toggleList(dayListView, expandArrow);
                // After toggling, the list scrolls to the current tab's index, so the current
                // lesson is in view when the list opens.
                dayListView.setSelection(tabStrip.getViewPagerItem());
                break;
        }
    }

    /**
     * 展开收起课程列表
     */
    final void toggleList(ViewGroup listview, View item) {
        Animation animation = null;
        // Hiding rotates the arrow from 180 to 360 degrees, back to its resting angle. Showing
        // rotates it from 0 to 180. setFillAfter keeps the final angle after the 500 ms animation.
        if (listview.getVisibility() == View.VISIBLE) {
            listview.setVisibility(View.GONE);
            animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            listview.setVisibility(View.VISIBLE);
            animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        if (animation != null) {
            animation.setDuration(500);
            animation.setFillAfter(true);
            item.startAnimation(animation);
        }
        // The shade takes the list's new visibility, so it appears and disappears together with
        // the list.
        findViewById(R.id.lesson_list_shade).setVisibility(listview.getVisibility());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open day list and only leaves the activity when the list is hidden.
        if (dayListView.getVisibility() == View.VISIBLE) {
            toggleList(dayListView, expandArrow);
        } else {
            super.onBackPressed();
        }

    }
}
