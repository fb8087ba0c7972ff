/*
 * Saves downloaded dish JSON for offline use. It logs a download stat and stores one database row
 * for each parsed record, then saves the first record's main image and every step image. Each row
 * keeps the whole JSON string, not only its own record.
 */
package amodule.dish.db;

import acore.logic.XHClick;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsImage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * 保存购买数据的任务
 */
class SaveDishDataRunnable implements Runnable {
    private final Context context;
    private final String json;

    SaveDishDataRunnable(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        XHClick.mapStat(context, "dishDownload", "dishDownload", "下载", 1);
        ShowBuySqlite db = new ShowBuySqlite(context);
        ShowBuyData data = new ShowBuyData();
        ArrayList<Map<String, String>> burdenList = StringManager.getListMapByJson(json);
        // Each record's code and name are paired with the full JSON and the current time before
        // the insert.
        for (int i = 0; i < burdenList.size(); i++) {
            data.setCode(burdenList.get(i).get("code"));
            data.setName(burdenList.get(i).get("name"));
            data.setAddTime(Tools.getAssignTime("yyyy-MM-dd HH:mm:ss", 0L));
            data.setJson(json);
            db.insert(context, data);
        }
        // Images come only from the first record, so a recipe with three steps in makes leads to
        // four saveImg calls. An empty list saves no images, but the database is still closed.
        if (burdenList.size() > 0) {
            Map<String, String> burden = burdenList.get(0);
            ToolsImage.saveImg(burden.get("img"), "long");
            ArrayList<Map<String, String>> steps = StringManager.getListMapByJson(burden.get("makes"));
            for (int j = 0; j < steps.size(); j++) {
                ToolsImage.saveImg(steps.get(j).get("img"), "long");
            }
        }
        db.close();
    }
}
