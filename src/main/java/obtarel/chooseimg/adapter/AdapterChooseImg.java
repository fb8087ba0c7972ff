/*
 * Binds the ChooseImage grid: a SimpleAdapter whose image hook does not load the picture but puts
 * a fixed placeholder in each cell, keeps the item's string on the view as its tag, and sets the
 * sibling jI image from ChooseImage.chosenImages. A single marker value hides jI instead. The
 * other overrides only delegate to SimpleAdapter.
 */
package obtarel.chooseimg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import obtarel.chooseimg.activity.ChooseImage;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

//选择图片ChooseImage 界面的适配器
public class AdapterChooseImg extends SimpleAdapter {
	public AdapterChooseImg(Context context, GridView gv,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	/**
	 * SimpleAdapter calls this for each ImageView target with the mapped value as a string; jI is
	 * looked up in v's parent, so it must sit in the same parent view.
	 */
	@Override
	public void setViewImage(ImageView v, String value) {
		v.setImageResource(R.drawable.ss);
		v.setTag(value);
		if (v.getTag().equals("efeafaehtczerebjafe3faefffcadef")) {
			((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setVisibility(View.GONE);
		} else {
			((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setVisibility(View.VISIBLE);
			// Selection is read from ChooseImage.chosenImages on every bind, so rebinding after
			// a change updates the jI drawable.
			if(ChooseImage.chosenImages.contains(value)){
				((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setImageResource(R.drawable.sJ);
				((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setTag(value);
			}else{
				((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setImageResource(R.drawable.sI);
				((ImageView) ((View) v.getParent()).findViewById(R.id.jI)).setTag(value);
			}
		}
	}
}
