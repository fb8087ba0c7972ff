/*
 * Click listener whose only action is to make the day list adapter redraw its rows from the
 * current lesson maps.
 */
package amodule.lesson;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AllLessons lessons;

    RefreshClickListener(AllLessons lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onClick(View view) {
        lessons.lessonAdapter.notifyDataSetChanged();
    }
}
