/*
 * When clicked, opens the URL given at construction through AppCommon.openUrl from the classify
 * screen. A null URL makes the click do nothing.
 */
package amodule.dish;

import acore.logic.AppCommon;

import android.view.View;

/**
 * 打开链接点击监听器
 */
class OpenUrlClickListener implements View.OnClickListener {
    final DishClassifyActivityCallback header;
    private final String url;

    OpenUrlClickListener(DishClassifyActivityCallback header, String url) {
        this.header = header;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (url != null) {
            AppCommon.openUrl(header.classify, url, true);
        }
    }
}
