/*
 * Relays the push SDK's registration outcome to the XGPushServer given at construction: success
 * passes the data on, failure passes the data, code and message.
 */
package third.push;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽注册结果回调
 */
class RegisterCallback implements XGIOperateCallback {
	final XGPushServer server;

	RegisterCallback(XGPushServer xgpushserver) {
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
