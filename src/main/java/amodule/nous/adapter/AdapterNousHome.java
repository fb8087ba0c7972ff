/*
 * List adapter for the knowledge home page. AdapterSimple builds each row, and then a
 * NousHomeClickListener holding that row's map is attached. Image binding is overridden so the
 * value string decides how an ImageView is filled. Remote URLs show a placeholder and load
 * asynchronously through NousHomeImageCallback, and ico values load a raw resource. The values
 * hide, invisible and ignore control visibility, and anything else is read as a local file path.
 * The view tag records the URL an ImageView is waiting for.
 */
package amodule.nous.adapter;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.ToolsImage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;

import java.util.List;
import java.util.Map;

/**
 * 知识首页列表adapter
 */
public class AdapterNousHome extends AdapterSimple {
    private List<? extends Map<String, ?>> dataList;
    private StringBuffer buffer;
    public int selectedIndex = 0;
    AllActivity activity;

    public AdapterNousHome(AllActivity allActivity, View view, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(view, data, resource, from, to);
        dataList = data;
        activity = allActivity;
        buffer = new StringBuffer();
    }

    @Override
    public View getView(int position, View view, ViewGroup v) {
        // The row map comes from the same list passed to the superclass, so position indexes both.
        Map<String, String> map = (Map) dataList.get(position);
        View v1 = super.getView(position, view, v);
        bindClickListener(map, v1, position);
        return v1;
    }

    @Override
    public void setViewImage(ImageView v, String url) {
        v.setVisibility(View.VISIBLE);
        // A value beginning with http is treated as a remote URL.
        if (url.indexOf("http") == 0) {
            // A view whose tag already equals this URL is left as is, so a recycled row showing
            // the same image does not reload.
            if (v.getTag() == null || !v.getTag().equals(url)) {
                v.setScaleType(ImageView.ScaleType.FIT_XY);
                // 先显示占位图，再异步加载网络图片
                Bitmap bitmap = ToolsImage.inputStreamTobitmap(v.getResources().openRawResource(placeholderRes));
                Bitmap ret_bitmap = bitmap;
                // Corners are rounded only when roundImgPixels is positive.
                if (roundImgPixels > 0)
                    ret_bitmap = ToolsImage.toRoundCorner(v.getResources(), bitmap, roundCorner, roundImgPixels);
                ToolsImage.setImgViewByWH(v, ret_bitmap, imageWidth, imageHeight, cropToFit);
                if (url.length() < 10)
                    return;
                v.setTag(url);
                ReqInternet.in().loadImageFromUrl(url, new NousHomeImageCallback(this, activity, v), cacheDir);
            }
        } else {
            if (url.indexOf("ico") == 0) {
                // The text after ico is parsed as a raw resource id, so ico123 opens resource 123;
                // a non-numeric rest throws NumberFormatException.
                Bitmap bitmap = ToolsImage.inputStreamTobitmap(v.getResources().openRawResource(Integer.parseInt(url.replace("ico", ""))));
                ToolsImage.setImgViewByWH(v, ToolsImage.toRoundCorner(v.getResources(), bitmap, roundCorner, roundImgPixels), imageWidth, imageHeight, cropToFit);
            } else if (url.equals("hide") || url.length() == 0) {
                v.setVisibility(View.GONE);
            } else if (url.equals("invisible")) {
                v.setVisibility(View.INVISIBLE);
            } else if (!url.equals("ignore")) {
                // Any other value is decoded as a local image path at imageWidth by imageHeight.
                Bitmap bitmap = ToolsImage.imgPathToBitmap(url, imageWidth, imageHeight, false);
                v.setScaleType(scaleType);
                v.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 给条目设置监听
     */
    private void bindClickListener(final Map<String, String> map, View v, int position) {
        v.setOnClickListener(new NousHomeClickListener(this, map));
    }
}
