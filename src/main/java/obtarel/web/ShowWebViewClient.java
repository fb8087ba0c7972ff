/*
 * Drives the page lifecycle for WebViews set up by InitWebview. onPageStarted arms a one-shot
 * Timer for XHConf's pageTimeout, whose ProgressCheckTask may report a slow load. onPageFinished
 * cancels that timer, runs any pending InitWebview.pageFinishScript, reports the load to
 * loadManager, and copies a changed userInfo cookie into ReqInternet.userInfoCache. Each URL the
 * page navigates to is intercepted and handed to loadManager as a click listener instead of
 * loading in place.
 */
package obtarel.web;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import obtarel.basic.ReqInternet;
import obtarel.basic.XHConf;

import java.util.Map;
import java.util.Timer;

class ShowWebViewClient extends WebViewClient {
   private final AllActivity activity;
   /**
    * Bound to the thread that builds the client, so runnables posted by ProgressCheckTask run
    * there.
    */
   Handler handler = new Handler();
   private Timer timer;
   private final WebView webView;

   ShowWebViewClient(AllActivity activity, WebView webView) {
      this.activity = activity;
      this.webView = webView;
   }

   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if(InitWebview.pageFinishScript.length() > 0) {
         // The pending script runs once in the page, for example "foo()" becomes
         // "javascript:foo();", and is then cleared so later pages do not repeat it.
         StringBuilder script = (new StringBuilder("javascript:")).append(InitWebview.pageFinishScript).append(";");
         view.loadUrl(script.toString());
         InitWebview.pageFinishScript = "";
      }

      // Asks the page to send its title back through the appCommon bridge.
      view.loadUrl("javascript:window.appCommon.setTitle(document.title);");
      this.activity.loadManager.loadOver("网页", 50, 1);
      // Cancelling here stops the timeout check once the page has finished in time.
      if(this.timer != null) {
         this.timer.cancel();
         this.timer.purge();
      }

      if(url.indexOf("subjectComment.php") == -1) {
         view.requestFocus();
      }

      CookieManager cookieManager = CookieManager.getInstance();
      String cookie = cookieManager.getCookie(url);
      Map cookies = StringManager.getMapByString(this.activity, cookie, ";", "=");
      String cachedUserInfo = ReqInternet.userInfoCache.get("userInfo");
      // A userInfo cookie is cached only when present and different from the cached value, with a
      // null cached value treated as empty.
      if(cookies.get("userInfo") != null) {
         String userInfo = (String)cookies.get("userInfo");
         if(!userInfo.equals(cachedUserInfo == null ? "" : cachedUserInfo)) {
            ReqInternet.userInfoCache.put("userInfo", (String)cookies.get("userInfo"));
         }
      }
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The earlier timer is cancelled first, so at most one timeout check is pending per client.
      if(this.timer != null) {
         this.timer.cancel();
         this.timer.purge();
      }
      this.timer = new Timer();
      ProgressCheckTask task = new ProgressCheckTask(this, this.webView, this.activity);
      this.timer.schedule(task, XHConf.in().pageTimeout);
      // Asset pages such as the error page do not replace currentUrl, so cookie syncing keeps the
      // last real URL.
      if(url.indexOf("file:///android_asset/") != 0) InitWebview.currentUrl = url;
      super.onPageStarted(view, url, favicon);
   }

   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Loads the bundled error page into this client's own WebView.
      this.webView.loadUrl("file:///android_asset/error.html");
   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling refuses any page that has a certificate error.
      handler.cancel();
   }

   /**
    * Returning true stops the WebView from loading the URL itself; the URL is opened only when the
    * listener handed to loadManager is clicked.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      LinkClickListener listener = new LinkClickListener(this, this.activity, url);
      this.activity.loadManager.setLoading(listener);
      return true;
   }
}
