/*
 * Click listener for replying with images. A logged-out user is sent to UserLogin. Otherwise it
 * opens BarChooseImg with a Bundle of chooser settings, nested under the "param" extra and flagged
 * with genTie, and records an upload stat.
 */
package amodule.quan.view;

import acore.logic.LoginManager;
import acore.logic.XHClick;

import amodule.user.activity.login.UserLogin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import obtarel.chooseimg.activity.BarChooseImg;

class ReplyImageClick implements View.OnClickListener {
    final BarSubjectReply1 owner;
    private final String code;
    private final String title;
    private final Activity activity;

    ReplyImageClick(final BarSubjectReply1 replyMatch, Activity activity, String code, String title) {
        this.owner = replyMatch;
        this.activity = activity;
        this.code = code;
        this.title = title;
    }

    public void onClick(View v) {
        if (!LoginManager.isLogin()) {
            Intent intent = new Intent();
            intent.setClass((activity), UserLogin.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // Chooser limits: request code 3, at most 4 images, each within 1000×1000. param joins
            // thread code and the encoded title as a query string.
            b.putInt("requestCode", 3);
            b.putInt("maxImg", 4);
            b.putInt("maxWidth", 1000);
            b.putInt("maxHeight", 1000);
            // Uri.encode escapes the title so that characters such as '&' or '=' cannot split the
            // query, e.g. a title "a&b" is sent as "a%26b".
            b.putString("param", "thread_code=" + code + "&title=" + Uri.encode(title));
            intent.putExtra("param", b);
            intent.putExtra("genTie", true);
            XHClick.mapStat((activity), "uploadQuan", "uploadQuan", "从帖子发", 1);
            intent.setClass((activity), BarChooseImg.class);
            activity.startActivity(intent);
        }
    }
}
