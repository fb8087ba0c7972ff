/*
 * Submits a typed user code: non-empty text is kept in pendingText, the loading view is shown and
 * the user is logged out; empty text only shows a toast asking for the code.
 */
package amodule.user.activity;

import acore.logic.LoginManager;

import android.view.View;
import android.widget.Toast;

/** UserCode提交点击 */
class UserCodeSubmitListener implements View.OnClickListener{
	final MyManagerInfo info;

	UserCodeSubmitListener(MyManagerInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View arg0) {
		if(info.editText.getText().toString()!=null&&info.editText.getText().toString().length()>0){
			info.pendingText = info.editText.getText().toString();
			info.loadingLayout.setVisibility(View.VISIBLE);
			//退出登录
			LoginManager.logout(info);
		}else
			Toast.makeText(info.getApplicationContext(), "请输入UserCode", Toast.LENGTH_LONG).show();
	}
	
}
