/*
 * Handles a tap on a user row's follow button. Logged-out users get a toast and are sent to the
 * login screen. Logged-in users get the row's state toggled, the button repainted and the follow
 * request sent with the row's "code".
 */
package amodule.search.adapter;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.tools.Tools;

import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

class FollowClickListener implements View.OnClickListener {
	private final Map itemMap;
	final AdapterSearchUser owner;
	private final TextView followView;

	FollowClickListener(AdapterSearchUser adapter, Map map, TextView view) {
		owner = adapter;
		itemMap = map;
		followView = view;
	}

	public void onClick(View view) {
		if (!LoginManager.isLogin()) {
			Tools.showToast(owner.activity, "请先登录");
			owner.activity.startActivity(new Intent(owner.activity, UserLogin.class));
		} else {
			// Flips followed2 and followed3 in the adapter's own item map, so a later getView
			// shows the same state. Other values stay unchanged, but the request below is still
			// sent.
			String followed = (String) itemMap.get("followed");
			if (followed.equals("followed2")) {
				itemMap.put("followed", "followed3");
			} else if (followed.equals("followed3")) {
				itemMap.put("followed", "followed2");
			}
			owner.setFollowState(followView, (String) itemMap.get("followed"));
			AppCommon.onAttentionClick(owner.activity, (String) itemMap.get("code"), "follow");
		}
	}
}
