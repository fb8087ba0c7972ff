/*
 * Routes auth-result messages to LoginManager.loginActivity. What 1 carries an access token in obj
 * and starts loginByAccessToken, while what 2, 3 and 4 show a toast and hide the loading layout.
 */
package acore.logic;

import acore.tools.Tools;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AuthHandlerCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1://授权完成
				Tools.showToast(LoginManager.loginActivity, "授权完成...");
				// msg.obj must be non-null for what 1, since toString is called on it.
				String Accesstoken = msg.obj.toString();
				LoginManager.loginByAccessToken(LoginManager.loginActivity, Accesstoken);
				break;
			case 2://授权出错
				Tools.showToast(LoginManager.loginActivity, "授权出错...");

				LoginManager.loginActivity.loadingLayout.setVisibility(View.GONE);
				break;
			case 3://取消授权
				Tools.showToast(LoginManager.loginActivity, "取消授权...");

				LoginManager.loginActivity.loadingLayout.setVisibility(View.GONE);
				break;
			case 4:
				Tools.showToast(LoginManager.loginActivity, LoginManager.platformName+ "平台获取信息失败");
				LoginManager.loginActivity.loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
