/*
 * Pager adapter with one page per lesson map. Each tab title is the map's daystr entry, and each
 * page is a new LessonFragment made from the map's lesson_code.
 */
package amodule.lesson;

import acore.override.adapter.AdapterCommonPage;

import amodule.lesson.view.LessonFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

class LessonPagerAdapter extends AdapterCommonPage {
    final AllLessons lessons;

    LessonPagerAdapter(AllLessons lessons, FragmentManager fm, ArrayList<Map<String, String>> pageData) {
        super(fm, pageData);
        this.lessons = lessons;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageData.get(position).get("daystr");
    }

    @Override
    public Fragment getItem(int position) {
        String lessonCode = pageData.get(position).get("lesson_code");
        // Every fragment built here is also stored in the activity, replacing any earlier one.
        lessons.currentFragment = LessonFragment.newInstance(lessonCode);
        return lessons.currentFragment;
    }
}
