/*
 * Receives the banner data download: text that mainHome.setBannerData accepts is also saved to the
 * data directory under appDataFileName, while rejected text or a low result code makes
 * setBannerData use the list passed in as appDataList instead.
 */
package amodule.main.activity;

import acore.tools.FileManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

class SaveFileCallback extends InternetCallback
{
    final MainHome mainHome;
    private final String appDataFileName;
    private final String appDataList;
    
    SaveFileCallback(MainHome mainhome, Context context, String s, String s1)
    {
        super(context);
        mainHome = mainhome;
        appDataFileName = s;
        appDataList = s1;
    }
    @Override
    public void loaded(int i, String s, Object obj)
    {
        // Codes below 50 fall back to the bundled list in appDataList.
        if (i >= 50)
        {
            // Saving only after setBannerData returns true keeps text it rejected out of the
            // cached file.
            if (mainHome.setBannerData(obj.toString()))
            {
                FileManager.saveFileToCompletePath((new StringBuilder(String.valueOf(FileManager.getDataDir())))
                .append(appDataFileName).toString(), (String)obj, false);
            } else
            {
                mainHome.setBannerData(appDataList);
            }
        } else
        {
            mainHome.setBannerData(appDataList);
        }
    }
}
