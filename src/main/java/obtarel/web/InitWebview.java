/*
 * Configures a WebView for in-app pages: cookies, settings, the appCommon JavaScript bridge, and
 * the page and chrome clients. The public static fields act as process-wide state shared with the
 * rest of the package. ShowWebViewClient writes currentUrl and consumes pageFinishScript, and
 * JsAppCommon writes goBackUrl. Cookies from the API request header are copied into the WebView
 * only when currentUrl already points at the API domain, so currentUrl must be set before init
 * runs for the copy to happen.
 */
package obtarel.web;

import acore.override.activity.AllActivity;
import acore.tools.LogManager;
import acore.tools.StringManager;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import obtarel.basic.ReqInternet;
import obtarel.basic.XHConf;

import com.garretix.pregnancy.R;

import java.util.Map;

import xh.basic.tool.UtilLog;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class InitWebview {
   public static int loadState = 0;
   public static String goBackUrl = "";
   public static String lastTitle = "";
   // Script run once after the next page finishes loading; ShowWebViewClient.onPageFinished then
   // clears it to empty.
   public static String pageFinishScript = "";
   // URL of the last page started in a WebView, excluding bundled asset pages; set in
   // ShowWebViewClient.onPageStarted and read by syncCookies.
   public static String currentUrl = "";

   // Uses the given view, or else R.id.webview from the activity, and returns null without
   // configuring anything if neither exists.
   public static WebView init(AllActivity activity, WebView view) {
      WebView webView;
      if(view != null) {
         webView = view;
      } else {
         webView = (WebView)activity.findViewById(R.id.webview);
      }

      if(webView == null) {
         webView = null;
      } else {
         CookieSyncManager.createInstance(activity);
         CookieManager cookieManager = CookieManager.getInstance();
         cookieManager.setAcceptCookie(true);
         // Session cookies are removed before the API cookies are copied in, so the WebView's
         // session starts from the app's current request header.
         cookieManager.removeSessionCookie();
         syncCookies(activity, cookieManager);
         WebSettings settings = webView.getSettings();

         // the dimen resolves to text such as "1.5dip"
         float density = Float.parseFloat(activity.getResources().getString(R.dimen.density_scale).replace("dip", ""));
         LogManager.print("i", String.valueOf(density));

         // A density_scale of at least 1.6, such as "2.0dip", gets a 300 percent initial scale;
         // "1.5dip" keeps the default.
         if(density >= 1.6D) {
            webView.setInitialScale(300);
         }

         settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
         // Cache mode 2 is WebSettings.LOAD_NO_CACHE, and with the app cache also off, pages are
         // not served from cache.
         settings.setCacheMode(2);
         settings.setAppCacheEnabled(false);
         settings.setSupportZoom(false);
         settings.setBuiltInZoomControls(false);
         settings.setJavaScriptEnabled(true);
         settings.setSavePassword(false);
         settings.setDefaultTextEncodingName("utf-8");
         webView.setScrollBarStyle(0);
         JsAppCommon jsAppCommon = new JsAppCommon(activity);
         // Pages reach JsAppCommon's annotated methods as window.appCommon, the name
         // ShowWebViewClient uses when it calls setTitle.
         webView.addJavascriptInterface(jsAppCommon, "appCommon");
         ShowWebViewClient webViewClient = new ShowWebViewClient(activity, webView);
         webView.setWebViewClient(webViewClient);
         JsChromeClient chromeClient = new JsChromeClient(activity);
         webView.setWebChromeClient(chromeClient);
      }

      return webView;
   }

   private static void syncCookies(AllActivity activity, CookieManager cookieManager) {
      String domain = StringManager.apiBaseUrl.replace("http://api", "").replace("/", "");
      // Skipped entirely unless currentUrl contains that domain, so API cookies are copied only
      // for API pages.
      if(currentUrl.indexOf(domain) > -1) {
         Map<String, String> header = ReqInternet.in().getHeader(activity);
         String cookie;
         if(header.containsKey("Cookie")) {
            cookie = header.get("Cookie");
         } else {
            cookie = "";
         }

         String[] cookies = cookie.split(";");

         for(int i = 0; i < cookies.length; ++i) {
            cookieManager.setCookie(domain, cookies[i]);
         }

         // sync pushes the newly set cookies to the WebView's cookie store.
         CookieSyncManager.getInstance().sync();
         UtilLog.print(XHConf.in().isDebug, "d", "设置webview的cookie");
      }
   }
}
