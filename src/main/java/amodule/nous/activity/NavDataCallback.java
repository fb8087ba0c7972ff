/*
 * Receives the second-level list that ChoiceMessageCallback requested. With a code of 50 or more,
 * it saves the text under activity.pinyin in the data directory, where later message-1 handling
 * finds it, and rebuilds the groups. Otherwise it tries a bundled asset of that name.
 */
package amodule.nous.activity;

import acore.tools.FileManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

class NavDataCallback extends InternetCallback
{
    final ChoiceMessageCallback callback;
    
    NavDataCallback(ChoiceMessageCallback choicemessagecallback, Context context)
    {
        super(context);
        callback = choicemessagecallback;
    }
    @Override
    public void loaded(int i, String s, Object obj)
    {
        if (i >= 50)
        {
            FileManager.saveFileToCompletePath((new StringBuilder(String.valueOf(FileManager.getDataDir())))
                    .append(callback.activity.pinyin).toString(), obj.toString(), false);
            callback.activity.setSubClassData(obj.toString());
            // The container is cleared first because buildSubClassViews locates each group's block
            // by child index.
            callback.activity.subClassContainer.removeAllViews();
            callback.activity.buildSubClassViews(callback.activity.subClassLists);
        } else
        {
            String result1 = FileManager.getFromAssets(callback.activity, callback.activity.pinyin);
            // With no bundled copy nothing changes, and the old groups stay on screen.
            if (result1 != null && result1.length() != 0)
            {
                callback.activity.setSubClassData(result1);
                callback.activity.subClassContainer.removeAllViews();
                callback.activity.buildSubClassViews(callback.activity.subClassLists);
                return;
            }
        }
    }
}
