/*
 * Runs on ShowWebViewClient's Handler once the page timeout expires; if the WebView's progress is
 * still under 90, it reports the load as over to loadManager with flag 0, whereas onPageFinished
 * passes 50.
 */
package obtarel.web;

import acore.override.activity.AllActivity;

import android.webkit.WebView;

class ProgressRunnable implements Runnable {
   private final AllActivity activity;
   final ProgressCheckTask task;
   private final WebView webView;

   ProgressRunnable(ProgressCheckTask task, WebView webView, AllActivity activity) {
      this.task = task;
      this.webView = webView;
      this.activity = activity;
   }

   public void run() {
      // Progress of 90 or more counts as loaded, and then nothing is reported.
      if(this.webView.getProgress() < 90) {
         this.activity.loadManager.loadOver("网页", 0, 1);
      }
   }
}
