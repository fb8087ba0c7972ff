/*
 * Load manager click listener that marks the lesson as requested and fetches its details from the
 * server.
 */
package amodule.lesson.view;

import android.view.View;

class FetchClickListener implements View.OnClickListener {
    final LessonFragment fragment;

    FetchClickListener(LessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadRequested = true;
        fragment.requestLessonInfo();
    }
}
