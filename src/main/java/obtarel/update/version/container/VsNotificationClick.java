/*
 * Activity opened by tapping the download notification. When downloadFinished is set, it finishes
 * the install through VsOption or VsDownLoad.downloadOk; otherwise it opens the download list. It
 * closes itself right away in either case.
 */
package obtarel.update.version.container;

import android.app.Activity;
import android.os.Bundle;

import obtarel.update.version.tools.VsOption;

/**
 * 点击下载通知栏时打开的临时Activity。
 */
public class VsNotificationClick extends Activity {
    /**
     * Set by VsBroadReceiver and held in a static field, so it only lasts for the life of the
     * process.
     */
    public static boolean downloadFinished=false;//下载是否完成
    
     @Override
     protected void onCreate(Bundle b) {
         super.onCreate(b);
         if(downloadFinished){
            if(VsOption.downloadInApp){ //进度由自定义下载器更新
                VsOption.downLoadOk();
            }else{//进度使用downloadManager更新
                new VsDownLoad(this).downloadOk(550, "update",false);
            }
         }else{
             //检查当前的下载
             new VsDownLoad(this).downloadCheck("update");
         }
         this.finish();
     }
 }
