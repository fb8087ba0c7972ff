/*
 * A clickable text span that switches the detail screen to another ingredient when tapped. It
 * draws its text in a fixed color without an underline.
 */
package amodule.ingre;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
    final IngreDetail ingreDetail;
    private final String name;
    private final String code;

    LinkSpan(IngreDetail detail, String name, String code) {
        super();
        ingreDetail = detail;
        this.name = name;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ingreDetail.nameView.setText(name);
        ingreDetail.ingreName = name;
        ingreDetail.ingreCode = code;
        // All three loaded flags are cleared before refreshData runs, so the section data held for
        // the previous code is not counted as loaded for the new one.
        ingreDetail.infoLoaded = false;
        ingreDetail.tabooLoaded = false;
        ingreDetail.eatLoaded = false;
        ingreDetail.refreshData();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The super call sets the default link styling first; the two lines below then override
        // its color and underline.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#51A011"));
        paint.setUnderlineText(false);
    }
}
