/*
 * Image download callback for MainMine: on success it shows the bitmap as a round-cornered avatar
 * and a box-blurred copy as the header background, then sizes the header background to a layout's
 * measured height.
 */
package amodule.main.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import xh.basic.tool.UtilImage;

class MineBackgroundCallback extends InternetCallback {
    final MainMine mine;
    private final ImageView imageView;

    MineBackgroundCallback(MainMine mine, Context context, ImageView imageView) {
        super(context);
        this.mine = mine;
        this.imageView = imageView;
    }

    @Override
    public void loaded(int flag, String url, Object o) {
        // Flags of 50 and above mark success, as in the other callbacks; below that only the
        // height update at the end runs.
        if (flag >= 50) {
            Bitmap bitMap = ToolsImage.toRoundCorner(imageView.getResources(), (Bitmap) o, 1, ToolsDevice.dp2px(mine, 500.0F));
            imageView.setImageBitmap(bitMap);
            // The blur is applied to the downloaded bitmap o, not to the rounded copy already
            // shown.
            bitMap = UtilImage.BoxBlurFilter((Bitmap) o, 7, 7, 7);
            mine.headerBgView.setImageBitmap(bitMap);

            mine.findViewById(R.id.xf).setVisibility(View.VISIBLE);
        }
        // This runs even on failure, so the header background always takes the measured height of
        // this layout.
        RelativeLayout rela = (RelativeLayout) mine.findViewById(R.id.xT);
        mine.headerBgView.getLayoutParams().height = Tools.getMeasureHeight(rela);
    }
}
