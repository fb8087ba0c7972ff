/*
 * Adapts the network library's callback to the app: statistics hooks do nothing, errors go to
 * StringManager, token requests refresh common app data, and subclasses supply only loaded.
 */
package obtarel.network;

import acore.logic.AppCommon;
import acore.tools.StringManager;

import android.content.Context;

public abstract class CommonCallback extends com.xh.network.ReqInternet.InternetCallback {
    public Context context;

    public CommonCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStatistics(String path, String value) { }

    @Override
    public void onStatistics(String path, String value, String eventOldLabel) { }

    @Override
    public void onStatistics(String path, String event, String eventOldLabel, int newCount) { }

    @Override
    public void reportError(String key, Object error) {
        // Any non-null error that is not an Error is passed on as an Exception; null and Error
        // values are reported with no exception.
        if (error != null && !(error instanceof Error))
            StringManager.reportError(key, (Exception) error);
        else
            StringManager.reportError(key, null);
    }

    @Override
    public void getTok() {
        AppCommon.getCommonData(null);
    }

    @Override
    public abstract void loaded(int code, String data, Object formatData);
}
