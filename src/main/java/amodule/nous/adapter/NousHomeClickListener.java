/*
 * Row click handler for AdapterNousHome. A row map with exactly three entries opens its url, but
 * only when that url is present and non-empty. A map of any other size opens baike.app with the
 * row's code; for example, code 42 gives baike.app?code=42.
 */
package amodule.nous.adapter;

import acore.logic.AppCommon;

import android.view.View;

import java.util.Map;

/** 列表条目点击监听
 */
class NousHomeClickListener implements View.OnClickListener {
    final AdapterNousHome adapter;
    private final Map params;

    NousHomeClickListener(AdapterNousHome home, Map map) {
        adapter = home;
        params = map;
    }

    @Override
    public void onClick(View v) {
        if (params.size() == 3) {
            if (params.containsKey("url") && ((String) params.get("url")).length() != 0) {
                AppCommon.openUrl(adapter.activity, (String) params.get("url"), true);
            }
        } else {
            AppCommon.openUrl(adapter.activity, "baike.app?code=" + (String) params.get("code"), true);
        }
    }
}
