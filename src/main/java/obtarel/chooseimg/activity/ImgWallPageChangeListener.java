/*
 * Keeps ImgWallActivity's page counter in step with the ViewPager. It also hides the R.id.hA view
 * whenever a page scroll is reported.
 */
package obtarel.chooseimg.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garretix.pregnancy.R;

/**
 * 图片浏览滑动监听
 */
class ImgWallPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImgWallActivity owner;

    ImgWallPageChangeListener(ImgWallActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {//滚动改变监听
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        owner.findViewById(R.id.hA).setVisibility(View.GONE);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages are zero-based, so with 5 images, selecting page 0 shows "1/5".
        String str = (arg0 + 1) + "/" + owner.imageUrls.size();
        owner.pageIndicator.setText(str);
    }
}
