/*
 * Rebuilds FriendQuan's visible friendList from the full searchResults after each edit, keeping
 * entries whose nick_name contains the trimmed text, then refreshes the adapter.
 */
package amodule.quan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Map;

/**
 * 搜索好友：从searchResults（全部好友）里按昵称筛出显示的friendList
 */
class FriendSearchWatcher implements TextWatcher {
	final FriendQuan friendQuan;

	FriendSearchWatcher(FriendQuan friendQuan) {
		this.friendQuan = friendQuan;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString().trim();
		friendQuan.friendList.clear();
		for (Map<String, String> friend : friendQuan.searchResults) {
			String name = friend.get("nick_name");
			// The match is case-sensitive. Key "an" keeps "Dan" but not "Anna". An empty key keeps
			// every friend, including those without a nick_name.
			if (key.length() == 0 || (name != null && name.contains(key))) {
				friendQuan.friendList.add(friend);
			}
		}
		friendQuan.friendAdapter.notifyDataSetChanged();
	}
}
