/*
 * Share button handler that starts the share intent prepared by LessonInfoCallback. Before the
 * lesson details arrive, the intent is null and the click does nothing.
 */
package amodule.lesson.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final LessonFragment fragment;

    ShareClickListener(LessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.shareIntent != null) {
            fragment.activity.startActivity(fragment.shareIntent);
        }
    }
}
