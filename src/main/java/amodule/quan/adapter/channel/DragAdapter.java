/*
 * Adapter for the user's own channel grid. It reuses OtherAdapter's channel list, removal marker
 * and visibility flag, and adds drag support. exchange moves a channel to a new index and records
 * the hole to leave blank. getView blanks the cell that is hidden, marked for removal or held
 * during a drag. Every add, remove or exchange sets isListChanged, which callers can read to tell
 * whether the order needs saving.
 */
package amodule.quan.adapter.channel;

import amodule.quan.db.channel.ChannelItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;

/**
 * 用户频道适配器：可拖动排序，可移出；列表、删除和可见性同OtherAdapter
 */
public class DragAdapter extends OtherAdapter {
	/** 拖动时留空的position */
	private int hold_position = -1;
	/** 频道列表是否有改动 */
	private boolean isListChanged = false;
	private Context context;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		super(context, channelList);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every position instead of reusing convertView, so no
		// blanking from an earlier bind can carry over.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		TextView itemText = (TextView) view.findViewById(R.id.th);
		ChannelItem channel = getItem(position);
		itemText.setText(channel.getName());
		// The first two channels are fixed and drawn as selected.
		itemText.setSelected(position == 0 || position == 1);
		// While hidden, the last item (just added) and the item being moved out are blank.
		if (!isVisible && position == channelLst.size() - 1) {
			itemText.setText("");
		}
		// remove_position comes from OtherAdapter and is set by setRemove while a move animation
		// runs.
		if (position == remove_position || position == hold_position) {
			itemText.setText("");
		}
		return view;
	}

	/** 拖动：把dragPosition的频道移到dropPosition */
	public void exchange(int dragPosition, int dropPosition) {
		// Example: with [A,B,C,D], exchange(3,1) removes D, inserts it at 1 to give [A,D,B,C], and
		// leaves cell 1 blank as the hold position.
		ChannelItem dragItem = getItem(dragPosition);
		channelLst.remove(dragPosition);
		channelLst.add(dropPosition, dragItem);
		hold_position = dropPosition;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 拖动时留空的位置，-1为不留空 */
	public void setHoldPosition(int position) {
		hold_position = position;
		notifyDataSetChanged();
	}

	/** 添加频道 */
	@Override
	public void addItem(ChannelItem channel) {
		isListChanged = true;
		super.addItem(channel);
	}

	/** 删除setRemove设置的频道 */
	@Override
	public void remove() {
		// The flag is set before the base removal runs, so it is recorded even if that call does
		// nothing.
		isListChanged = true;
		super.remove();
	}

	public boolean isListChanged() {
		return isListChanged;
	}
}
