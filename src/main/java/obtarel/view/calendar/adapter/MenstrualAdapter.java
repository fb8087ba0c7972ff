/*
 * Turns a list of day maps into the cells of a month grid and reports the chosen day to a
 * CurrentDayLinstening. getView draws only in mode 1. In that mode obtainView inflates or reuses a
 * cell and stores its ViewHold in the shared holder field, and fillView then reads that same
 * field, so the two must run in that order. The highlighted position is kept in selection. It is
 * set either by a click or, after setIsNewLoad, by the first drawn day whose "selected" is "1",
 * and both ways also call dayListener.
 */
package obtarel.view.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class MenstrualAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> dataList;
	private int mode = 0;
	/**
	 * Index into dataList of the highlighted cell; -1 means none.
	 */
	private int selection = -1;
	private boolean isNewLoad = true;

	public void setIsNewLoad() {
		isNewLoad = true;
	}

	CurrentDayLinstening dayListener;

	public MenstrualAdapter(Context context, int mode) {
		super();
		this.context = context;
		this.mode = mode;
	}

	public void setSeclection(int selection) {
		this.selection = selection;
	}

	public void setDataList(List<Map<String, String>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// dataList must be set before the grid asks for a count, since it is read here directly.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 只有 mode 为 1 时才创建并填充视图
		if (mode == 1) {
			convertView = obtainView(convertView, position);
			fillView(position, convertView);
		}
		// For any other mode the view passed in is returned as it is.
		return convertView;
	}

	private View obtainView(View convertView, final int position) {

		if (convertView == null) {
			// cell keeps this holder for the click listener, because the holder field is
			// reassigned for each cell drawn.
			final ViewHold cell = holder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.Q, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.bS);
			holder.container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The blank padding cells are no day to choose.
					String day = dataList.get(cell.position).get("day");
					if (day.equals("00") || day.equals("66")) {
						return;
					}
					cell.container.setSelected(true);
					v.requestFocus();
					v.setSelected(true);
					// dayListener must be set before any cell is clicked or a preselected day is
					// drawn. The position is the one the cell shows now, which a recycled cell
					// changes.
					dayListener.currentday(dataList.get(cell.position));
					setSeclection(cell.position);
					// Repaints the old and the new highlight.
					notifyDataSetChanged();
				}

			});
			holder.dayView = (TextView) convertView.findViewById(R.id.bR);
			holder.nameView = (TextView) convertView.findViewById(R.id.bT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		// Set on every bind so the click listener reads the position the cell shows now.
		holder.position = position;
		return convertView;
	}

	private void fillView(int position, View convertView) {
		Map<String, String> map = null;
		map = dataList.get(position);
		String day = map.get("day");
		// Padding cells get no text, no name, a white content area and a light grey frame.
		if (day.equals("00") || day.equals("66")) {
			holder.dayView.setText("");
			holder.nameView.setVisibility(View.GONE);
			holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
			convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		} else {
			holder.dayView.setText(day);
			String name = map.get("name");
			if (name == null) {
				holder.nameView.setVisibility(View.GONE);
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(name);
			}
			// While isNewLoad is true, every drawn day clears selection. The first one marked
			// "selected" "1" then becomes the selection, is reported to dayListener and ends the
			// new-load phase, so later draws keep it.
			if (isNewLoad) {
				selection = -1;
				if (map.get("selected").equals("1") && isNewLoad) {

					convertView.requestFocus();
					convertView.setSelected(true);
					dayListener.currentday(map);
					setSeclection(position);
					isNewLoad = false;

				}
			}
			if (selection == position) {
				convertView.setBackgroundColor(Color.parseColor("#FF0000"));
			} else {
				// The colour string is ARGB, so unselected days get a partly transparent grey
				// frame.
				convertView.setBackgroundColor(Color.parseColor("#8cf5f5f5"));
			}

			// Each real day map must carry "background" and "font_color" as strings
			// Color.parseColor accepts.
			holder.container.setBackgroundColor(Color.parseColor(map.get("background")));
			holder.dayView.setTextColor(Color.parseColor(map.get("font_color")));
		}

	}

	/**
	 * Views of one cell plus the list position it shows, stored as the cell's tag.
	 */
	public class ViewHold {
		RelativeLayout container;
		TextView dayView;
		TextView nameView;
		int position;

	}

	private ViewHold holder;

	public void setCurrentDayLinstening(CurrentDayLinstening dayListener) {
		this.dayListener = dayListener;
	}

	public interface CurrentDayLinstening {
		public void currentday(Map<String, String> map);
	}

}
