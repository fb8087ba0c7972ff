/*
 * Handles a tap on row i of the day list. It sets row i's select flag to true and every other to
 * false, redraws the list, closes it with toggleList, and moves the tabs to page i. Row indexes
 * match lesson indexes because both lists share the same maps.
 */
package amodule.lesson;

import android.view.View;
import android.widget.AdapterView;

class LessonItemClickListener implements AdapterView.OnItemClickListener {
    final AllLessons lessons;

    LessonItemClickListener(AllLessons lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        for (int j = 0; j < lessons.lessons.size(); j++) {
            lessons.lessons.get(j).put("select", "false");
        }
        lessons.lessons.get(i).put("select", "true");
        lessons.lessonAdapter.notifyDataSetChanged();
        lessons.toggleList(lessons.dayListView, lessons.expandArrow);
        lessons.tabStrip.setViewPagerItem(i);
    }
}
