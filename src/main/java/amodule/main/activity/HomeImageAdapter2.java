/*
 * A home list adapter that turns any image the base adapter hides with GONE into INVISIBLE, so
 * each row keeps the image's space.
 */
package amodule.main.activity;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页列表适配器，隐藏的图片改为不可见以保留占位
 */
final class HomeImageAdapter2 extends AdapterSimple {
	/**
	 * 首页
	 */
	final MainHome home;

	/**
	 * @param home
	 * @param parent
	 * @param outDataApp
	 * @param layoutId
	 * @param from
	 * @param to
	 */
	HomeImageAdapter2(final MainHome home, final View parent, final List outDataApp,
			final int layoutId, final String[] from, final int[] to) {
		super(parent, outDataApp, layoutId, from, to);
		this.home = home;
	}

	
	@Override
	public void setViewImage(final ImageView v, final String value) {
		// The base class sets the image first. Only a GONE result is changed, so VISIBLE and
		// INVISIBLE images are left as they are.
		super.setViewImage(v, value);
		if (v.getVisibility()==View.GONE) {
			v.setVisibility(View.INVISIBLE);
		}
	}
}
