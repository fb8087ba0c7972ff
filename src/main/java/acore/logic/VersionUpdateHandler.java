/*
 * Listens to version-update events. Most overrides just delegate to the base listener, and onError
 * drops the exception.
 */
package acore.logic;

import acore.tools.FileManager;

import obtarel.update.version.tools.VsOption;

/**
 * describe:update版本过程回调
 */

class VersionUpdateHandler extends VsOption.VersionUpdateListener {

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onActionDown() {
        super.onActionDown();
    }

    @Override
    public void onLaterUpdate() {
        super.onLaterUpdate();
    }

    @Override
    public void onRejectUpdate() {
        super.onRejectUpdate();
    }

    @Override
    public void onComplete(boolean isStart) {
        super.onComplete(isStart);
    }

    @Override
    public void onDownError(boolean isStart) {
        super.onDownError(isStart);
    }

    @Override
    public void onStart(boolean isStart) {
        super.onStart(isStart);

    }

    @Override
    public void onUnShowDialog(int type) {

        super.onUnShowDialog(type);
        // When the update dialog is not shown, types 1 and 3 store isNeedUpdate=false and type 2
        // stores true in the appInfo shared preferences, using VersionOp's static activity as the
        // context. Any other type leaves the stored flag unchanged.
        if (type == 3
                || type == 1) {
            FileManager.saveShared(VersionOp.activity, "appInfo", "isNeedUpdate", "false");
        } else if (type == 2) {
            FileManager.saveShared(VersionOp.activity, "appInfo", "isNeedUpdate", "true");
        }
    }
}
