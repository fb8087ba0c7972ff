/*
 * Extends the base search adapter so each row's description TextView is capped to the screen width
 * left over beside the avatar-and-header block, measured after the parent binds the row.
 */
package amodule.search.adapter;

import acore.override.activity.AllActivity;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class AdapterSearchQuan extends AdapterSearch {
	private AllActivity mAllActivity;

	public AdapterSearchQuan(AllActivity act, View itemsContainer,
			List<? extends Map<String, ?>> dataList, int layout, String[] from,
			int[] to) {
		super(itemsContainer, dataList, layout, from, to);
		this.mAllActivity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		/*获取头像+头部信息的宽度*/
		int headPicWidth = Tools.getMeasureWidth(v.findViewById(R.id.rs));
		/*获取窗口宽度*/
		int windowWidth = ToolsDevice.getWindowPx(mAllActivity).widthPixels;
		/*计算出描述信息所在TextView最大宽度*/
		int countWidth = windowWidth - headPicWidth - Tools.getDimen(mAllActivity,R.dimen.cf);
		/*获取TextView并设置最大宽度*/
		TextView qua_info = (TextView)v.findViewById(R.id.ru);
		// The cap is window width minus the measured width of rs minus dimension cf. For example,
		// 1080 − 300 − 40 caps the text at 740 px.
		qua_info.setMaxWidth(countWidth);
		return v;
	}

}
