/*
 * Handles the response for a topic page by taking the first JSON object, rendering its html in
 * ShowWeb's WebView, and building ShowWeb's share intent from its title, content, url and img. It
 * uses the same success threshold and share-text rule as DetailLoadCallback. It does not touch
 * favourites, votes or next info, and it does not call prepareShare.
 */
package obtarel.web;

import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

class TopicLoadCallback extends InternetCallback {
   final ShowWeb web;

   TopicLoadCallback(ShowWeb web, Context context) {
      super(context);
      this.web = web;
   }

   public void loaded(int flag, String url, Object data) {
      if(flag >= 50) {
         String logText = data.toString();
         LogManager.print("d", logText);
         Map<String, String> topic = (Map<String, String>)StringManager.getListMapByJson(data).get(0);
         String content = topic.get("content");
         String shareContent;
         // Same 28-character cut as the detail page: longer content is truncated and given "..."
         // before the fixed suffix.
         if(content.length() > 28) {
            StringBuilder builder = (new StringBuilder(String.valueOf(content.substring(0, 28)))).append("...");
            shareContent = builder.append("(\u5988\u5988\u5582\u517b)").toString();
         } else {
            StringBuilder builder = new StringBuilder(String.valueOf(content));
            shareContent = builder.append("(\u5988\u5988\u5582\u517b)").toString();
         }

         this.web.html = topic.get("html");
         this.web.webView.loadDataWithBaseURL("about:blank", this.web.html, "text/html", "utf-8", (String)null);
         // Unlike the detail page, the share link here comes from the topic payload itself.
         String clickUrl = topic.get("url");
         this.web.shareIntent = new Intent(this.web, ShareActivity.class);
         this.web.shareIntent.putExtra("type", BarShare.SHARE_TYPE);
         this.web.shareIntent.putExtra("title", topic.get("title"));
         this.web.shareIntent.putExtra("clickUrl", clickUrl);
         this.web.shareIntent.putExtra("content", shareContent);
         this.web.shareIntent.putExtra("imgUrl", topic.get("img"));
         this.web.shareIntent.putExtra("from", "\u4e13\u9898\u6d3b\u52a8");
         this.web.infoView.setVisibility(View.VISIBLE);
      } else {
         // On failure only the info view is hidden, and any earlier shareIntent stays in place.
         this.web.infoView.setVisibility(View.GONE);
      }
   }
}
