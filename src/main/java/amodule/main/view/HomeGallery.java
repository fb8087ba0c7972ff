/*
 * Builds the home-page banner carousel from the JSON array in the "list" entry and attaches it to
 * the container only when that array parses to at least one item. Indicator dots are built before
 * the pager, because the pager marks the first dot selected when there are several items. With
 * more than one item, the pager gets extra copies of the last and first images at its two ends. It
 * also gets a GalleryPageListener that shares this object and the item list.
 */
package amodule.main.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;
import acore.widget.GalleryViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeGallery extends HomeViewModel {
    
    /**
     * Set only when there are at least two items. It is read only in the matching branch of
     * initGalleryPager.
     */
    LinearLayout indicatorLayout;
    
    public HomeGallery(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bs);
        fillGalleryData(data);
    }
    
    private void fillGalleryData(Map<String, String> data) {
        String listStr = data.get("list");
        // A value of 10 characters or fewer is treated as empty, so short payloads such as "[]"
        // leave the view unattached.
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> galleryList = StringManager.getListMapByJson(listStr);
        if (galleryList.size() <= 0) return;
        
        // This call must come first: initGalleryPager reads indicatorLayout's first child, which
        // exists only after the dots are inflated here.
        initIndicator(rootView, galleryList);
        initGalleryPager(rootView, galleryList);
        
        RelativeLayout layout = rootView.findViewById(R.id.hQ);
        // The banner height follows a 750:180 ratio of the screen width; for example, 1080 px wide
        // gives 1080 * 180 / 750f = 259.2, truncated to 259 px.
        layout.getLayoutParams().height = (int) (ToolsDevice.getWindowPx(activity).widthPixels * 180 / 750f);
        container.addView(rootView);
    }
    
    private void initGalleryPager(View layout, final List<Map<String, String>> galleryList) {
        final int picSize = galleryList.size();
        
        GalleryViewPager slidePager = layout.findViewById(R.id.hR);
        List<View> picList = new ArrayList<>();
        for (final Map<String, String> temp : galleryList) {
            View galleryPic = createGalleryImage(temp.get("app_img"));
            picList.add(galleryPic);
        }
        // Wrap-around padding: three items a, b, c become the pages [c, a, b, c, a], five pages in
        // all, while the listener still receives the three-item list.
        if (picSize > 1) {
            picList.add(0, createGalleryImage(galleryList.get(picSize - 1).get("app_img")));
            picList.add(createGalleryImage(galleryList.get(0).get("app_img")));
            indicatorLayout.getChildAt(0).setSelected(true);
        }
        
        // The listener receives this object and the original list without padding.
        slidePager.init(picList, 5000, true, new GalleryPageListener(this, galleryList));
        slidePager.start();
    }
    
    private void initIndicator(View view, List<Map<String, String>> galleryList) {
        // A single item gets no dots and the indicator row is hidden, so indicatorLayout stays
        // null.
        if (galleryList.size() > 1) {
            indicatorLayout = view.findViewById(R.id.hS);
            clearChildren(indicatorLayout);
            int len = galleryList.size();
            // Inflates one dot view per data item, not per pager page, so there are n dots for n +
            // 2 pages.
            for (int i = 0; i < len; i++) {
                View v = LayoutInflater.from(activity).inflate(R.layout.bE, null);
                indicatorLayout.addView(v);
            }
            view.findViewById(R.id.hS).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.hS).setVisibility(View.GONE);
        }
    }
    
    private View createGalleryImage(String imgUrl) {
        // Each call creates a new ImageView and starts its own load request, so the padded end
        // pages load their URLs separately from the originals.
        ImageView pic = new ImageView(activity);
        pic.setBackgroundResource(R.drawable.sP);
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ReqInternet.in().loadImageFromUrl(imgUrl, new HomeImageCallback(activity, pic), "temp");
        return pic;
    }
}
