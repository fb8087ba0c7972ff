/*
 * Keeps the select flags in step with the pager. When a page is selected, only that position
 * becomes "true". For example, position 2 of 4 gives false, false, true, false. The other two
 * callbacks do nothing.
 */
package amodule.lesson;

import android.support.v4.view.ViewPager;

class LessonPageChangeListener implements ViewPager.OnPageChangeListener {
    final AllLessons lessons;

    LessonPageChangeListener(AllLessons lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < lessons.lessons.size(); i++) {
            lessons.lessons.get(i).put("select", (position == i) + "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
