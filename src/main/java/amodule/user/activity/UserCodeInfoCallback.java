/*
 * Handles the user-code reply: for a flag of 50 or more it takes the first JSON object and parses
 * its "list" into groupData. It stores userCode both in pendingText and in the saved login info,
 * then redraws the groups.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.Map;

/** 用户信息回调 */
class UserCodeInfoCallback extends InternetCallback{
	final MyManagerInfo info;

	UserCodeInfoCallback(MyManagerInfo info, Context context) {
		super(context);
		this.info = info;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		Map<String,String> map;
		if(flag>=50){
			map=StringManager.getListMapByJson(returnObj).get(0);
			String listStr = map.get("list");
			info.groupData = StringManager.getListMapByJson(listStr);
			info.pendingText = map.get("userCode");
			LoginManager.modifyUserInfo(info,"userCode", info.pendingText);
			info.fillGroups();
		}
		// Runs for every flag, so the loading view is hidden after a failure too.
		info.loadingLayout.setVisibility(View.GONE);
	}
}
