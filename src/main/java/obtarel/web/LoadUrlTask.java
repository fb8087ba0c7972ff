package obtarel.web;

/**
 * Loads the static InitWebview.currentUrl into the owner activity's WebView.
 */
class LoadUrlTask implements Runnable {
    final JsAppCommon owner;

    LoadUrlTask(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.webView.loadUrl(InitWebview.currentUrl);
    }
}
