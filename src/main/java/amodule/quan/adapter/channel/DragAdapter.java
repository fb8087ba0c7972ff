package amodule.quan.adapter.channel;

import amodule.quan.db.channel.ChannelItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;

/**
 * 用户频道适配器：可拖动排序，可移出
 */
public class DragAdapter extends BaseAdapter {
	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;
	/** 拖动时留空的position */
	private int hold_position = -1;
	/** 频道列表是否有改动 */
	private boolean isListChanged = false;
	private Context context;
	public List<ChannelItem> channelList;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		TextView itemText = (TextView) view.findViewById(R.id.th);
		ChannelItem channel = getItem(position);
		itemText.setText(channel.getName());
		// The first two channels are fixed and drawn as selected.
		itemText.setSelected(position == 0 || position == 1);
		// While hidden, the last item (just added) and the item being moved out are blank.
		if (!isVisible && position == channelList.size() - 1) {
			itemText.setText("");
		}
		if (position == remove_position || position == hold_position) {
			itemText.setText("");
		}
		return view;
	}

	/** 拖动：把dragPosition的频道移到dropPosition */
	public void exchange(int dragPosition, int dropPosition) {
		ChannelItem dragItem = getItem(dragPosition);
		channelList.remove(dragPosition);
		channelList.add(dropPosition, dragItem);
		hold_position = dropPosition;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 拖动时留空的位置，-1为不留空 */
	public void setHoldPosition(int position) {
		hold_position = position;
		notifyDataSetChanged();
	}

	/** 获取频道列表 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	/** 添加频道 */
	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除setRemove设置的频道 */
	public void remove() {
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
