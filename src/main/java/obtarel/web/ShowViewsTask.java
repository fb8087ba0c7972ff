package obtarel.web;

import android.view.View;

/**
 * Runnable that shows the owner activity's mask view and loading layout; since it touches views,
 * it must run on the UI thread.
 */
class ShowViewsTask implements Runnable{
    final JsAppCommon owner;

    ShowViewsTask(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.maskView.setVisibility(View.VISIBLE);
        owner.activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
