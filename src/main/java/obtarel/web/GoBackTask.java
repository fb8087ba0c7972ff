/*
 * Stores the given URL through the owner's setGoBack, then triggers the owning activity's back
 * action.
 */
package obtarel.web;

class GoBackTask implements Runnable{
    private final String url;
    final JsAppCommon owner;

    GoBackTask(JsAppCommon owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.setGoBack(url);
        owner.activity.onBackPressed();
    }
}
