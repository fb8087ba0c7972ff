/*
 * Same relay as RegisterCallback, used by the access-key form of initPush: both outcomes go
 * straight to the owning XGPushServer's register handlers.
 */
package third.push;

import com.tencent.android.tpush.XGIOperateCallback;

class TokenRegisterCallback implements XGIOperateCallback { final XGPushServer server;
	TokenRegisterCallback(XGPushServer xgpushserver) {
		server = xgpushserver;
	}
	@Override
	public void onSuccess(Object data, int flag) {
		server.onRegisterSuccess(data);
	}
	@Override
	public void onFail(Object data, int flag, String msg) {
		server.onRegisterFail(data, flag, msg);
	}
}
