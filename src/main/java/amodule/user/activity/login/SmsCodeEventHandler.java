package amodule.user.activity.login;

import acore.tools.LogManager;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsCodeEventHandler extends EventHandler{
	
	final LoginActivity activity;
	
	SmsCodeEventHandler(LoginActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Reposts results to loginHandler so that handling runs on its looper's thread.
	 */
	@Override
	public void afterEvent(int event, int result, Object data) {
		// -1 表示操作完成，0 表示出错
		if (result == -1) {
			Message msg = ((LoginActivity)activity).loginHandler.obtainMessage();
			msg.what = event;
			msg.obj = data;
			((LoginActivity)activity).loginHandler.sendMessage(msg);
		} else {
			// Results other than -1 and 0 are ignored.
			if (result == 0) {
				LogManager.print("w", data.toString());
			}
		}
	}
}
