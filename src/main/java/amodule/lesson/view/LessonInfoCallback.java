/*
 * Handles the lesson details reply. When the flag is 50 or more, it reads the first map from the
 * JSON and uses it to update the fragment's code and favourite state and the bar title. It also
 * loads the HTML into the WebView and builds the share intent. Lower flags are passed to
 * toastFaildRes.
 */
package amodule.lesson.view;

import acore.tools.StringManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

class LessonInfoCallback extends InternetCallback {
    final LessonFragment fragment;
    private String lessonDesc = "";

    LessonInfoCallback(LessonFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            List<Map<String, String>> list = StringManager.getListMapByJson(object);
            Map<String, String> map = list.get(0);
            fragment.lessonCode = map.get("nous_code");

            // The lesson counts as a favourite only when is_fav is present and equal to "2".
            fragment.setFavorite(map.containsKey("is_fav") && map.get("is_fav").equals("2"));

            lessonDesc = map.get("introduction");
            // Long introductions are shortened. A 40-character introduction becomes its first 28
            // characters, then "...", then the suffix. A 10-character introduction only gets the
            // suffix.
            if (lessonDesc.length() > 28) {
                lessonDesc = lessonDesc.substring(0, 28) + "..." + "(妈妈喂养)";
            } else {
                lessonDesc += "(妈妈喂养)";
            }
            // An empty or missing title falls back to the default title, which is also sent as
            // "from" in the share intent.
            String title = TextUtils.isEmpty(map.get("title")) ? "今日课堂" : map.get("title");
            final TextView textView = (TextView) fragment.activity.findViewById(R.id.bar_title);
            textView.setText(title);

            fragment.html = map.get("html");
            // The HTML is loaded as a string with about:blank as its base URL.
            fragment.webView.loadDataWithBaseURL("about:blank", fragment.html, "text/html", "utf-8", null);
            //开始分享数据
            String clickUrl = StringManager.extraText;

            // ShareClickListener reads this intent. Until this reply arrives it stays null, and
            // share clicks do nothing.
            fragment.shareIntent = new Intent(fragment.activity, ShareActivity.class);
            fragment.shareIntent.putExtra("type", BarShare.lessonType);
            fragment.shareIntent.putExtra("title", map.get("name"));
            fragment.shareIntent.putExtra("clickUrl", clickUrl);
            fragment.shareIntent.putExtra("content", lessonDesc);
            fragment.shareIntent.putExtra("imgUrl", map.get("img"));
            fragment.shareIntent.putExtra("from", title);
        } else {
            toastFaildRes(flag, true, object);
        }
    }
}
