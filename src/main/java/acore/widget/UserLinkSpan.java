/*
 * Clickable span over a user name in TextViewShow. A tap opens FriendHome with the stored code in
 * the "userCode" extra, and the span is drawn in the given colour with no underline.
 */
package acore.widget;

import acore.tools.LogManager;

import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserLinkSpan extends ClickableSpan {
    final TextViewShow show;
    private final String userCode;
    private final int color;

    UserLinkSpan(TextViewShow textViewShow, String userCode, int color) {
        super();
        this.show = textViewShow;
        this.userCode = userCode;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        // Any failure in starting the activity is reported and swallowed, so a bad tap does not
        // propagate out of the span's click handling.
        try {
            Intent getUrlIntent = new Intent(show.context, FriendHome.class);
            getUrlIntent.putExtra("userCode", userCode);
            LogManager.print("d", "userCode: " + userCode);
            show.context.startActivity(getUrlIntent);
        } catch (Exception e) {
            LogManager.reportError("点击@时出错了", e);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Calling super first keeps the default link paint settings, which the colour and
        // underline lines then override.
        super.updateDrawState(textPaint);
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
