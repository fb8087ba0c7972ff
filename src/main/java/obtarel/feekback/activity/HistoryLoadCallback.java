/*
 * Merges a page of feedback history into the Feekback message list. For codes of 50 or more it may
 * clear the list and records the last item's add_time. Each item is inserted at index 0, which
 * reverses the server order, and a one-time welcome entry is added when fewer than 10 items
 * arrive. For other codes it shows the failure. Either way it ends the refresh and hides the
 * loading view.
 */
package obtarel.feekback.activity;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HistoryLoadCallback extends InternetCallback {
    final Feekback feekback;
    private final boolean clearExisting;

    HistoryLoadCallback(Feekback feekback, Context context, boolean clearExisting) {
        super(context);
        this.feekback = feekback;
        this.clearExisting = clearExisting;
    }

    @Override
    public void loaded(int code, String reason, Object obj) {
        if (code >= 50) {
            if (clearExisting) {
                feekback.messages.clear();
            }
            ArrayList<Map<String, String>> list = StringManager.getListMapByJson(obj);
            if (list.size() > 0) {
                // The last item of the response ends up at the top of the list once all items have
                // been prepended.
                feekback.lastAddTime = list.get(list.size() - 1).get("add_time");
            }
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> item = list.get(i);
                // An empty img becomes "hide"; a missing img key throws here.
                if (item.get("img").equals("")) {
                    item.put("img", "hide");
                }
                item.put("progress_img", "hide");
                item.put("progress_text", "hide");
                // Appending "" turns a missing author into the string "null".
                item.put("author", item.get("author") + "");
                feekback.messages.add(0, item);
            }
            // The welcome entry is added only while welcomeAdded is false, and it sits at index 0,
            // above all history.
            if (!feekback.welcomeAdded && list.size() < 10) {
                Map<String, String> welcome = new HashMap<>();
                welcome.put("img", "hide");
                welcome.put("progress_img", "hide");
                welcome.put("progress_text", "hide");
                welcome.put("author", "1");
                welcome.put("type", "1");
                welcome.put("content", "您好，我是小秘书，有什么建议、问题，可以随时给我说哦！活动、获奖通知也将在这里通知。");
                welcome.put("time_show", "hide");
                feekback.messages.add(0, welcome);
                feekback.welcomeAdded = true;
            }
            feekback.adapter.notifyDataSetChanged();
            feekback.listView.setVisibility(View.VISIBLE);
            if (clearExisting) {
                // Only a clearing load jumps to the last row; an added older page keeps the
                // current position.
                feekback.listView.setSelection(feekback.adapter.getCount() - 1);
            }
        } else {
            toastFaildRes(code, true, obj);
        }
        feekback.refreshLayout.refreshComplete();
        feekback.loadingView.setVisibility(View.GONE);
    }
}
