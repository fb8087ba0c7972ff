/*
 * Network callback that runs on a flag of 50 or more. It parses the response as a JSON list of
 * maps and saves the first entry's "list" value to the lessonCategory file in the data directory.
 * Lower flags and an empty list save nothing.
 */
package acore.logic;

import acore.tools.FileManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class LessonCategoryCallback extends InternetCallback {
    LessonCategoryCallback(Context context) {
        super(context);
    }

    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            List<Map<String, String>> infoList = StringManager.getListMapByJson(object);
            if (infoList.size() > 0) {
                String projectInfo = infoList.get(0).get("list");
                FileManager.saveFileToCompletePath(FileManager.getDataDir() + "lessonCategory", projectInfo, false);
            }
        }
    }
}
