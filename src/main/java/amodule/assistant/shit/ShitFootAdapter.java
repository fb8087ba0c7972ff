/*
 * Shows the flattened history rows built by ShitActivity.showRecords, with one view per record
 * holding the date, count, time, properties and a colour swatch. Row views are recycled through
 * ViewHold. Touching a row reveals its delete button, and tapping that button passes the row's id
 * to the DelCallBack registered by the activity, which removes matching rows and refreshes the
 * adapter.
 */
package amodule.assistant.shit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排便记录页的listview list 适配器
 */
public class ShitFootAdapter extends BaseAdapter {

	private Context context;

	/**
	 * setList replaces this with the caller's own list, so later changes to that list show after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> list = new ArrayList<>();

	DelCallBack delCallBack;

	public ShitFootAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.aa, null);
			hold = new ViewHold();
			hold.dateView = (TextView) convertView.findViewById(R.id.P);
			hold.numView = (TextView) convertView.findViewById(R.id.R);
			hold.timeView = (TextView) convertView.findViewById(R.id.T);
			hold.propertiesView = (TextView) convertView.findViewById(R.id.S);
			hold.colorView = (TextView) convertView.findViewById(R.id.O);
			hold.deleteView = (TextView) convertView.findViewById(R.id.Q);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Delete is hidden on every bind, so a recycled view does not keep an earlier row's
		// visible button.
		hold.deleteView.setVisibility(View.GONE);
		convertView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
				    case MotionEvent.ACTION_DOWN:
				    	hold.deleteView.setVisibility(View.VISIBLE);
				        break;
				    }
				// Returning true consumes every touch on the row, and only ACTION_DOWN reveals the
				// button.
				return true;
			}
		});
		bindView(position, convertView, hold);
		return convertView;
	}

	private void bindView(int position, View convertView, ViewHold hold) {
		final Map<String,String> map_ = list.get(position);
		// date and num must be present; empty values from showRecords are shown as runs of spaces.
		if(map_.get("date").isEmpty()){
			hold.dateView.setText("       ");
		}else{
			hold.dateView.setText(map_.get("date"));
		}
		if(map_.get("num").isEmpty()){
			hold.numView.setText("      ");
		}else{
			hold.numView.setText(map_.get("num"));
		}
		// time_name is shown directly before time as one string.
		hold.timeView.setText((String)map_.get("time_name")+map_.get("time"));
		hold.propertiesView.setText(map_.get("properties"));
		// color must parse as an integer. Values 1 to 6 pick a swatch, and any other value leaves
		// the background unchanged.
		switch (Integer.parseInt(map_.get("color"))) {
		case 1:
			hold.colorView.setBackgroundResource(R.drawable.th);
			break;
		case 2:
			hold.colorView.setBackgroundResource(R.drawable.ti);
			break;
		case 3:
			hold.colorView.setBackgroundResource(R.drawable.tj);
			break;
		case 4:
			hold.colorView.setBackgroundResource(R.drawable.tk);
			break;
		case 5:
			hold.colorView.setBackgroundResource(R.drawable.tl);
			break;
		case 6:
			hold.colorView.setBackgroundResource(R.drawable.tm);
			break;
		default:
			break;
		}
		hold.deleteView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// delCallBack must be set with setDelCallBack before a delete tap.
				delCallBack.onDelete(map_.get("id"));
			}
		});
	}
	
	public void setDelCallBack(DelCallBack callBack){
		this.delCallBack = callBack;
	}
	
	public class ViewHold {
		TextView dateView; //日期
		TextView numView;
		TextView timeView; // 记录发生的时间
		TextView propertiesView; //大便的属性
		TextView colorView; // 颜色
		TextView deleteView;// 删除按钮
	}
	
	interface DelCallBack{
		void onDelete(String id);
	}

}
