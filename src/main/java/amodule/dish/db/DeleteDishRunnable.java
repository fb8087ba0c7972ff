/*
 * Deletes a dish's saved images and then its database row by code, on whatever thread runs it. It
 * opens and closes its own ShowBuySqlite.
 */
package amodule.dish.db;

import android.content.Context;

/**
 * 删除菜谱任务
 */
class DeleteDishRunnable implements Runnable {
    private final Context context;
    private final String code;

    DeleteDishRunnable(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            ShowBuySqlite db = new ShowBuySqlite(context);
            db.deleteImg(code);
            db.deleteByCode(code);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
