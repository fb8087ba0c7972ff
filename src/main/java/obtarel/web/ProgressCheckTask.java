/*
 * Timer task scheduled by ShowWebViewClient when a page starts. Its run executes on the Timer's
 * own thread, so it only posts a ProgressRunnable to the client's Handler, and the progress check
 * and UI update happen on the Handler's thread.
 */
package obtarel.web;

import acore.override.activity.AllActivity;

import android.webkit.WebView;

import java.util.TimerTask;

class ProgressCheckTask extends TimerTask {
   private final AllActivity activity;
   final ShowWebViewClient owner;
   private final WebView webView;

   ProgressCheckTask(ShowWebViewClient owner, WebView webView, AllActivity activity) {
      this.owner = owner;
      this.webView = webView;
      this.activity = activity;
   }

   public void run() {
      ProgressRunnable runnable = new ProgressRunnable(this, this.webView, this.activity);
      this.owner.handler.post(runnable);
   }
}
