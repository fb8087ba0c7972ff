/*
 * Fills ShowWeb from the lesson request reply. It stores the nous code and favorite state, sets
 * the title, renders the lesson HTML, builds the share Intent and shows the bottom, vote and nous
 * panels. On failure it hides the loading and bottom panels and shows the reload button instead.
 */
package obtarel.web;

import acore.tools.StringManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

class LessonLoadCallback extends InternetCallback {

    final ShowWeb web;

    LessonLoadCallback(ShowWeb web, Context context) {
        super(context);
        this.web = web;

    }

    @Override
    public void loaded(int flag, String url, Object msg) {

        if (flag >= 50) {
            List<Map<String, String>> list = StringManager
                    .getListMapByJson(msg);
            Map<String, String> map = list.get(0);
            String introduction = map.get("introduction");
            // The nous code is kept on ShowWeb because the favorite and vote requests send it.
            web.nousCode = map.get("nous_code");
            if (map.containsKey("is_fav")) {
                // Only "2" counts as favorited and any other value clears the flag; a missing key
                // leaves the flag, icon and label untouched.
                web.isFavorite = map.get("is_fav").equals("2");
                web.favoriteIcon
                        .setImageResource(web.isFavorite ? R.drawable.bb : R.drawable.ba);
                web.favoriteText.setText(web.isFavorite ? "已收藏" : "  收藏  ");
            }
            String shortIntro;
            // An introduction longer than 28 characters is cut to its first 28 plus "..." (a
            // 40-character one keeps 28). The fixed suffix is added in both cases.
            if (introduction.length() > 28) {
                shortIntro = introduction.substring(0, 28) + "..." + "(妈妈喂养)";
            } else {
                shortIntro = introduction + "(妈妈喂养)";
            }

            String title;
            // A null or empty title falls back to the default heading "今日课堂".
            if (TextUtils.isEmpty(map.get("title"))) {
                title = "今日课堂";
            } else {
                title = map.get("title");
            }

            TextView titleTv = (TextView) web.findViewById(R.id.tK);
            titleTv.setText(title);

            web.html = map.get("html");
            web.webView.loadDataWithBaseURL("about:blank", web.html,
                    "text/html", "utf-8", null);

            // The share click URL comes from the shared StringManager.extraText, not from this
            // reply.
            String path = StringManager.extraText;
            // The Intent is only built and stored here, not started.
            web.shareIntent = new Intent(web, ShareActivity.class);
            web.shareIntent
                    .putExtra("type", BarShare.shareType);
            // "title" carries the raw reply value, which may be null, while "from" below carries
            // the title with the fallback applied.
            web.shareIntent.putExtra("title", map.get("title"));
            web.shareIntent.putExtra("clickUrl", path);
            web.shareIntent.putExtra("content", shortIntro);
            web.shareIntent.putExtra("imgUrl", map.get("img"));
            web.shareIntent.putExtra("from", title);

            // These panels are shown only after a successful load; both failure paths hide the
            // bottom one.
            web.bottomLayout.setVisibility(View.VISIBLE);
            web.voteLayout.setVisibility(View.VISIBLE);
            web.nousLayout.setVisibility(View.VISIBLE);
        } else {
            toastFaildRes(flag, true, msg);
            web.loadingLayout.setVisibility(View.GONE);
            web.bottomLayout.setVisibility(View.GONE);
            // Failure leaves the reload button as the way to retry.
            web.reloadButton.setVisibility(View.VISIBLE);
        }
    }

}
