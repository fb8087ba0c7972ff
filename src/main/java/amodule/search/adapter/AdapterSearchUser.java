/*
 * Extends the base search adapter for user results, binding each row's follow button to that row's
 * own data map. getView attaches a FollowClickListener holding the map and paints the button from
 * its "followed" value through setFollowState. The listener calls setFollowState again after
 * toggling the value, so the map is the single source of the button's state.
 */
package amodule.search.adapter;

import acore.override.activity.AllActivity;
import acore.tools.Tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AdapterSearchUser extends AdapterSearch {
	private ArrayList<Map<String, String>> userList = new ArrayList<Map<String, String>>();
	public boolean marginEnabled=false;

	AllActivity activity;
	
	public AdapterSearchUser(AllActivity act, View source, List<? extends Map<String, ?>> dataList, int resource,
			String[] from, int[] to) {
		super(source, dataList, resource, from, to);
		// The raw cast means the caller must pass an ArrayList; any other List type fails here
		// with ClassCastException.
		userList=(ArrayList) dataList;
		activity = act;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		final Map<String, String> itemMap = userList.get(position);
		final TextView attention = (TextView) v.findViewById(R.id.rG);
		/* 设置关注监听 并 根据需要显示内容和效果 */
		attention.setClickable(true);
		// A new listener on each bind ties clicks to this position's map, so a recycled row never
		// toggles the item it showed before.
		attention.setOnClickListener(new FollowClickListener(this,itemMap, attention));
		if(marginEnabled){
			View rl = v.findViewById(R.id.rK);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
			int dimenX = Tools.getDimen(activity, R.dimen.X);
			lp.setMargins(dimenX, 0, dimenX, 0);
		}
		setFollowState(attention, itemMap.get("followed"));
		return v;
	}

	/**
	 * Strips the "followed" prefix and styles the button by the remaining digit. "followed1" hides
	 * the button but keeps its space, "followed2" shows pink 关注 and "followed3" shows grey 已关注.
	 * Any other value leaves the view as it was.
	 */
	final void setFollowState(TextView v, String state) {
		state = state.replace("followed", "");

		if (state.equals("1")) {
			v.setVisibility(View.INVISIBLE);
		} else if (state.equals("2")) {
			v.setText("关注");
			v.setTextColor(Color.parseColor("#FD86AA"));
			v.setBackgroundResource(R.drawable.ug);
		} else if (state.equals("3")) {
			v.setText("已关注");
			v.setTextColor(Color.parseColor("#ABAAAA"));
			v.setBackgroundResource(R.drawable.uf);
		}
	}
}
