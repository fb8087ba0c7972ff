/*
 * Bridge object exposed to page JavaScript. Annotated methods are called on the WebView's bridge
 * thread, not the UI thread, so those that act post a Runnable to a Handler. goBack, openShadow
 * and refresh hand off to GoBackTask, ShowViewsTask and LoadUrlTask. setGoBack writes
 * InitWebview.goBackUrl directly without posting.
 */
package obtarel.web;

import acore.override.activity.AllActivity;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class JsAppCommon {
   public AllActivity activity;
   private Handler handler;

   /**
    * Must run on a thread with a Looper, normally the UI thread, because new Handler() binds to
    * the current thread's Looper.
    */
   public JsAppCommon(AllActivity activity) {
      this.activity = activity;
      this.handler = new Handler();
   }

   @JavascriptInterface
   public void addDish() {
      ;
   }

   @JavascriptInterface
   public void addDish(String code) {
      ;
   }

   @JavascriptInterface
   public void addQuan(String title, String content) {
      ;
   }

   @JavascriptInterface
   public void approveDish(String code, String state) {
      this.handler.post(new EmptyRunnable(this));
   }

   @JavascriptInterface
   public void goBack(String url) {
      this.handler.post(new GoBackTask(this, url));
   }

   @JavascriptInterface
   public void initShare(String title, String content, String imgUrl, String clickUrl, String type, String from) {
      this.handler.post(new EmptyRunnable(this));
   }

   @JavascriptInterface
   public void openShadow() {
      this.handler.post(new ShowViewsTask(this));
   }

   @JavascriptInterface
   public void openShare() {
      this.handler.post(new EmptyRunnable(this));
   }

   @JavascriptInterface
   public void refresh() {
      this.handler.post(new LoadUrlTask(this));
   }

   /**
    * Writes the shared static immediately from the bridge thread, not through the handler.
    */
   @JavascriptInterface
   public void setGoBack(String url) {
      InitWebview.goBackUrl = url;
   }

   @JavascriptInterface
   public void setTitle(String title) {
      this.handler.post(new EmptyRunnable(this));
   }
}
