/*
 * Handles the reply to an app-data request. A successful reply (flag 50 or more) is written to the
 * appData file in the data directory. Otherwise the cached file is read, or it is first filled
 * from the assets copy when absent. Whichever data results is handed to AppCommon.saveQuanChannel.
 */
package acore.logic;

import acore.tools.FileManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

class AppDataCallback extends InternetCallback {

    AppDataCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        Object channelData = msg;
        if (flag >= 50) {
            FileManager.saveFileToCompletePath(FileManager.getDataDir() + "appData", msg.toString(), false);
        } else {
            // 本地没有缓存时从assets读取并保存
            if (FileManager.ifFileModifyByCompletePath(FileManager.getDataDir() + "appData", -1) == null) {
                channelData = FileManager.getFromAssets(AppCommon.getMainAct(), "appData");
                FileManager.saveFileToCompletePath(FileManager.getDataDir() + "appData", channelData.toString(), false);
            } else {
                channelData = FileManager.loadFile(FileManager.getDataDir() + "appData");
            }
        }

        // Runs on both paths, so the channel data is refreshed even when the request fails.
        AppCommon.saveQuanChannel(channelData);
    }

}
