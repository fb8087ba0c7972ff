/*
 * Shows a fixed array of ready-made views as ViewPager pages. A view is added to the container
 * when its page is created and removed when the page is destroyed, and the view itself is each
 * page's key, which isViewFromObject compares by identity.
 */
package acore.override.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以现成的View数组作为页面的ViewPager适配器
 */
public class AdapterViewPager extends PagerAdapter {
	private View[] views;

	public AdapterViewPager(View[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
