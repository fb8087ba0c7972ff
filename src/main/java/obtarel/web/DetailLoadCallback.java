/*
 * Handles the response for a detail page by parsing the JSON payload into detail, next and vote
 * maps, then writing the results straight into ShowWeb's fields and views. Favourite state, the
 * HTML body, the share intent, vote counts and next-item info all flow into the activity from
 * here, so ShowWeb's widgets must already exist before the request completes. A flag below 50
 * counts as failure and only hides the info view.
 */
package obtarel.web;

import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

class DetailLoadCallback extends InternetCallback {
   final ShowWeb web;

   DetailLoadCallback(ShowWeb web, Context context) {
      super(context);
      this.web = web;
   }

   public void loaded(int flag, String url, Object data) {
      String logText = "getNouseData:" + url;
      LogManager.print("d", logText);
      // Flags of 50 and above mean success, the same threshold the other callbacks in this package
      // use.
      if(flag >= 50) {
         List list = StringManager.getListMapByJson(data);
         // Each of these entries is itself a JSON string and is parsed again below; only the first
         // element of each list is used, so an empty result fails at get(0).
         String detailJson = (String)((Map)list.get(0)).get("detail");
         String nextJson = (String)((Map)list.get(0)).get("next");
         String voteJson = (String)((Map)list.get(0)).get("vote");
         Map<String, String> detail = (Map<String, String>)StringManager.getListMapByJson(detailJson).get(0);
         Map<String, String> next = (Map<String, String>)StringManager.getListMapByJson(nextJson).get(0);
         Map<String, String> vote = (Map<String, String>)StringManager.getListMapByJson(voteJson).get(0);
         String content = detail.get("content");
         this.web.code = detail.get("code");
         // Favourite fields change only when the payload carries is_fav; the value "2" means
         // favourited and any other value means not.
         if(detail.containsKey("is_fav")) {
            ShowWeb target = this.web;
            boolean isFav;
            if(detail.get("is_fav").equals("2")) {
               isFav = true;
            } else {
               isFav = false;
            }

            target.isFav = isFav;
            int favIconRes;
            if(this.web.isFav) {
               favIconRes = R.drawable.ic_fav_selected;
            } else {
               favIconRes = R.drawable.ic_fav_normal;
            }

            // Icon and label are both derived from the isFav just stored, so they stay consistent
            // with each other.
            this.web.favIcon.setImageResource(favIconRes);
            String favLabel;
            if(this.web.isFav) {
               favLabel = "\u5df2\u6536\u85cf";
            } else {
               favLabel = "  \u6536\u85cf  ";
            }

            this.web.favText.setText(favLabel);
         }

         String shareContent;
         // Share text keeps at most 28 characters of content, adding "..." when it cuts, then a
         // fixed suffix; for example, 40 characters of content give its first 28 plus "..." plus
         // the suffix.
         if(content.length() > 28) {
            StringBuilder builder = (new StringBuilder(String.valueOf(content.substring(0, 28)))).append("...");
            shareContent = builder.append("(\u5988\u5988\u5582\u517b)").toString();
         } else {
            StringBuilder builder = new StringBuilder(String.valueOf(content));
            shareContent = builder.append("(\u5988\u5988\u5582\u517b)").toString();
         }

         this.web.html = detail.get("html");
         // The HTML is rendered from memory rather than fetched, with about:blank as its base URL.
         this.web.webView.loadDataWithBaseURL("about:blank", this.web.html, "text/html", "utf-8", (String)null);
         // The share link comes from a static in StringManager, not from the payload, unlike
         // TopicLoadCallback, which uses the topic's own url.
         String clickUrl = StringManager.extraText;
         this.web.shareIntent = new Intent(this.web, ShareActivity.class);
         this.web.shareIntent.putExtra("type", BarShare.SHARE_TYPE);
         this.web.shareIntent.putExtra("title", detail.get("title"));
         this.web.shareIntent.putExtra("clickUrl", clickUrl);
         this.web.shareIntent.putExtra("content", shareContent);
         this.web.shareIntent.putExtra("imgUrl", detail.get("img"));
         this.web.shareIntent.putExtra("from", "\u5b55\u80b2\u767e\u79d1");
         // Called only after every extra is set on shareIntent.
         this.web.prepareShare();
         this.web.infoView.setVisibility(View.VISIBLE);
         this.web.shareBar.setVisibility(View.VISIBLE);
         this.web.bottomLayout.setVisibility(View.VISIBLE);
         // This depends on ShowWeb's nextList, which this callback does not fill.
         if(this.web.nextList.size() > 0) {
            this.web.nextButton.setVisibility(View.VISIBLE);
         } else {
            this.web.nextButton.setVisibility(View.GONE);
         }

         this.web.youyongButton.setVisibility(View.VISIBLE);
         this.web.meiyongButton.setVisibility(View.VISIBLE);
         // Vote counts arrive as strings; a missing or non-numeric value makes Integer.parseInt
         // throw NumberFormatException.
         this.web.youyongCount = Integer.parseInt(vote.get("youyong"));
         this.web.meiyongCount = Integer.parseInt(vote.get("meiyong"));
         this.web.showVoteCount(this.web.youyongCount, this.web.meiyongCount);
         this.web.voteLayout.setVisibility(View.VISIBLE);
         this.web.showNextInfo(next);
         // Scrolls back to the top so a newly loaded item is shown from its start.
         this.web.scrollView.scrollTo(0, 0);
      } else {
         // On failure only the info view is hidden; shareIntent, html and the other fields keep
         // whatever they held before.
         this.web.infoView.setVisibility(View.GONE);
      }
   }
}
