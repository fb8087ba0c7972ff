/*
 * Wraps the system DownloadManager, with one download tracked per key. startDown cancels any
 * earlier download stored under the key, deletes the old cached file, and enqueues a request into
 * a per-package cache folder in public external storage. It then saves the new ID in the default
 * SharedPreferences under the key. downloadOk reads that ID back to open the finished file, and
 * downloadStop removes both the download and the stored ID. The receiver and the notification
 * activity call these methods with the key "update" and notification 550.
 */
package obtarel.update.version.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import obtarel.update.version.tools.VsOption;
import obtarel.update.version.tools.VsTools;

import java.io.File;

/**
 * 使用系统DownLoad进行下载。
 */
public class VsDownLoad {
    private Context context;
    private DownloadManager downloadManager;
    private SharedPreferences preferences;

    public VsDownLoad(Context context) {
        // Only the application context is kept, which is why every activity started here needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * 保存download对象的ID
     *
     * @param filePath
     * @param id
     */
    private void saveDownloadId(String filePath, long id) {
        // The key is the filePath argument, such as "update", and commit writes the value before
        // returning.
        preferences.edit().putLong(filePath, id).commit();
    }

    /**
     * 读取DownloadId
     *
     * @param filePath
     * @return
     */
    private long loadDownloadId(String filePath) {
        // -1 means no stored download, and every caller checks for it before using the
        // DownloadManager.
        if (preferences.contains(filePath)) {
            return preferences.getLong(filePath, -1);
        } else {
            return -1;
        }
    }

    /**
     * 使用downloadmanager方式进行文件下载。
     *
     * @param saveFileName 	文件名称
     * @param loadUrl 		下载地址
     * @return	当前下载ID
     */
    @SuppressLint("NewApi")
    public long startDown(Activity context, VsOption.VersionUpdateListener listener, String filePath, String saveDirPath, String saveFileName, String loadUrl, boolean showNotification) {
        // Removing the earlier download and the old cached file first leaves at most one request
        // and one file for this key.
        downloadStop(filePath);
        // With keepCount 0, delSDFile deletes the file, or every file in the folder if the path is
        // a directory.
        VsFileManager.delSDFile(context, listener, VsFileManager.CACHE_DIR_NAME + "/" + saveFileName, 0);
        Uri resource = Uri.parse(loadUrl);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type is guessed from the URL's extension and is null when the extension is unknown.
        String mimeString = mimeTypeMap
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(loadUrl));
        request.setMimeType(mimeString);
        if (showNotification) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        } else {
            //无通知栏提示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        // For a package named com.example.app, mPath is "/com.example.app/cache/". That is the
        // folder delSDFile cleans under the external storage root.
        String mPath = VsFileManager.getSdCardDir(context) + VsFileManager.CACHE_DIR_NAME + "/";
        File storePath = Environment.getExternalStoragePublicDirectory(mPath);
        if (!storePath.exists()) {
            storePath.mkdirs();
        }
        request.setDestinationInExternalPublicDir(mPath, saveFileName);
        // The returned ID is the one that completion broadcasts carry as EXTRA_DOWNLOAD_ID.
        long down = downloadManager.enqueue(request);
        saveDownloadId(filePath, down);
        return down;
    }

    /**
     * 打开系统下载列表
     *
     * @param filePath
     */
    public void downloadCheck(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            VsTools.showToast(context, "正在下载...");
        }
    }

    public void downloadCheck(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        c.moveToFirst();
        c.close();
    }

    /**
     * 已下载完成
     *
     * @param notificationCode
     * @param filePath
     * @param isCustomize
     */
    @SuppressLint("NewApi")
    public void downloadOk(int notificationCode, String filePath, boolean isCustomize) {
        if (isCustomize) {
            VsTools.showToast(context, "下载完成");
        }
        // The dialog is dismissed and the notification is marked done before the ID check, so both
        // happen even when no download ID is stored.
        VsOption.dimiseDialog();
        VsNotificationUtil.getInstance(context).changeProgress(notificationCode, "下载完成");
        long downloadId = loadDownloadId(filePath);
        if (downloadId != -1) {
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            // A null URI means there is no finished file for this ID, so nothing is opened.
            if (uri == null) {
                return;
            }
            String type = downloadManager.getMimeTypeForDownloadedFile(downloadId);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setDataAndType(uri, type);
            context.startActivity(it);
        }
    }

    /**
     * 结束下载
     *
     * @param filePath
     */
    public void downloadStop(String filePath) {
        long downloadId = loadDownloadId(filePath);
        if (downloadId != -1) {
            downloadManager.remove(downloadId);
            preferences.edit().remove(filePath).commit();
        }
    }
}
