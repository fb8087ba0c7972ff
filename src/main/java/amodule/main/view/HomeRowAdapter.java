package amodule.main.view;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** The home modules' list rows: a hidden image keeps its room. */
class HomeRowAdapter extends AdapterSimple {

	HomeRowAdapter(View parentView, List data, int resource, String[] from, int[] to) {
		super(parentView, data, resource, from, to);
	}

	/**
	 * A hidden image is made INVISIBLE instead of GONE, so every row keeps the same layout.
	 */
	@Override
	public void setViewImage(ImageView imageView, String imageUrl) {
		super.setViewImage(imageView, imageUrl);
		if (imageView.getVisibility() == View.GONE) {
			imageView.setVisibility(View.INVISIBLE);
		}
	}
}
