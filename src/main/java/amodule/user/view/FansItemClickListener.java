/*
 * Opens the FriendHome screen for the tapped row. It passes that row's "code" value as the
 * "userCode" extra and starts the activity from the owning FansFollwersFragment.
 */
package amodule.user.view;

import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FansItemClickListener implements AdapterView.OnItemClickListener {
	final FansFollwersFragment fragment;

	FansItemClickListener(FansFollwersFragment owner) {
		fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
		Intent src = new Intent(fragment.activity, FriendHome.class);
		// The click position indexes dataList directly, so list positions must line up with
		// dataList entries.
		String userCode = ((Map<String, String>) fragment.dataList.get(index)).get("code");
		src.putExtra("userCode", userCode);
		fragment.activity.startActivity(src);
	}
}
