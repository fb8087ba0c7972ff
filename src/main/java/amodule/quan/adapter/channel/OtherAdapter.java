/*
 * Shows the channels in channelLst, inflating one text item per position. Two display states blank
 * a cell's text without changing the data: isVisible false blanks the last item, and
 * remove_position blanks one chosen item. A removal takes two calls: setRemove blanks the cell,
 * then remove deletes that index from the list and resets remove_position to -1.
 */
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
 * 更多item 适配器
 *
 */
public class OtherAdapter extends BaseAdapter {

	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;
	private TextView item_text;
	private Context context;
	public List<ChannelItem> channelLst;

	public OtherAdapter(Context context, List<ChannelItem> channelLst) {
		this.context = context;
		this.channelLst = channelLst;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (channelLst == null) ? 0 : channelLst.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// Returns null for a null or empty list, while a position out of range still throws from
		// List.get.
		if (channelLst != null && channelLst.size() != 0) {
			return channelLst.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so item_text always
		// points at the view built last.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_other_item, null);
		item_text = (TextView) view.findViewById(R.id.channel_item_text);
		ChannelItem channel = getItem(position);
		item_text.setText(channel.getName());
		// With 5 channels and isVisible false, position 4 shows no text.
		if (!isVisible && (position == -1 + channelLst.size())) {
			item_text.setText("");
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	/** 获取频道列表 */
	public List<ChannelItem> getChannnelLst() {
		return channelLst;
	}

	/** 添加频道列表 */
	public void addItem(ChannelItem channel) {
		channelLst.add(channel);
		notifyDataSetChanged();
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void remove() {
		// remove_position must hold a valid index set by setRemove, because -1 makes List.remove
		// throw.
		channelLst.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/** 设置频道列表 */
	public void setListDate(List<ChannelItem> list) {
		// Replaces the list reference without calling notifyDataSetChanged, so callers must
		// refresh the view themselves.
		channelLst = list;
	}

	/** 获取设置可见性 */
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		// Also skips notifyDataSetChanged, so the change appears only when getView next runs.
		isVisible = visible;
	}

}
