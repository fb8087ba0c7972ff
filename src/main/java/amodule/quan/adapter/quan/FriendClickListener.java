/*
 * Toggles one friend in the adapter's shared friendNames selection, moves selectedCount in the
 * same direction, then rebinds so the checkmarks follow. Selection is keyed by nick_name, so
 * entries with equal nicknames share one selected state.
 */
package amodule.quan.adapter.quan;

import android.view.View;

import java.util.Map;

/**
 * 点击好友：选中或取消，getView按friendNames画勾
 */
class FriendClickListener implements View.OnClickListener {
	final AdapterQuanFriend adapter;
	private final Map<String, String> map;
	private final View view;

	FriendClickListener(AdapterQuanFriend adapter, Map<String, String> map, View view) {
		this.adapter = adapter;
		this.map = map;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String name = map.get("nick_name");
		// The counter changes only together with an add or remove here, so it matches the
		// selection only while no other code edits friendNames.
		if (adapter.friendNames.contains(name)) {
			adapter.friendNames.remove(name);
			adapter.selectedCount--;
		} else {
			adapter.friendNames.add(name);
			adapter.selectedCount++;
		}
		adapter.notifyDataSetChanged();
	}
}
