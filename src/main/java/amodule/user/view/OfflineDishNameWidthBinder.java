/*
 * View binder that caps the width of three text views in each offline-dish row at the screen width
 * minus 228dp.
 */
package amodule.user.view;

import acore.tools.ToolsDevice;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class OfflineDishNameWidthBinder implements SimpleAdapter.ViewBinder{
    final OfflineDish dish;
	OfflineDishNameWidthBinder(OfflineDish dish){
		this.dish = dish;
	}
	
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// A null view or null data skips the width step and leaves binding to the adapter.
		if(view==null || data==null) return false;
		switch(view.getId()){
			case R.id.qu:
			case R.id.qn:
			case R.id.pU:
				// Example: a 1080px-wide screen at density 3 gives 1080 - 684 = 396px.
				int width = ToolsDevice.getWindowPx(this.dish.activity).widthPixels - ToolsDevice.dp2px(this.dish.activity, 228);
				((TextView)view).setMaxWidth(width);
				break;
		}
		// Returning false lets the adapter still bind the data in its usual way.
		return false;
	}
}
