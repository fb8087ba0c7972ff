package amodule.main.view;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

class SubjectRowAdapter extends AdapterSimple {
	final HomeSubject owner;

	SubjectRowAdapter(HomeSubject _owner, View parentView, List data, int resource, String[] from, int[] to) {
		super(parentView, data, resource, from, to);
		owner = _owner;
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
