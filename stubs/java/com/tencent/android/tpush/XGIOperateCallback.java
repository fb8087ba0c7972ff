/*
 * Stand-in for the outside XG push SDK (com.tencent.android.tpush.XGIOperateCallback), written
 * from third/push/RegisterCallback and TokenRegisterCallback. Result of XGPushManager.registerPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
