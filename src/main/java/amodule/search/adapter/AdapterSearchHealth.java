/*
 * Extends the base search adapter for health results. After the parent binds a row, getView
 * shortens or hides the row's info text and, when marginEnabled is set, adds side margins to the
 * row container. The data list is kept so each row's raw "info" value can be read by position.
 */
package amodule.search.adapter;

import acore.tools.Tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class AdapterSearchHealth extends AdapterSearch {
	private List<? extends Map<String, ?>> mData;
	private Context context;
	public boolean marginEnabled=false;

	public AdapterSearchHealth(View source, List<? extends Map<String, ?>> dataList, int resource, String[] from, int[] to) {
		super(source, dataList, resource, from, to);
		this.context = source.getContext();
		this.mData = dataList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		Map<String, ?> itemMap = mData.get(position);
		TextView info = (TextView) v.findViewById(R.id.qy);
		// Info longer than 50 chars is cut: an 80-char string shows its first 50 chars plus "……".
		// An empty string hides the TextView.
		String strInfo = (String) itemMap.get("info");
		if(strInfo.length()>50)
			info.setText(strInfo.substring(0, 50)+"……");
		else if(strInfo.length()>0)
			info.setText(strInfo);
		else
			info.setVisibility(View.GONE);
		// The layout params are cast to RelativeLayout.LayoutParams, so qA must sit inside a
		// RelativeLayout. Left and right margins both get dimension X.
		if(marginEnabled){
			View rl = v.findViewById(R.id.qA);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
			int dimenX = Tools.getDimen(context, R.dimen.X);
			lp.setMargins(dimenX, 0, dimenX, 0);
		}
		return v;
	}

}
