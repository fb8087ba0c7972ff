/*
 * Click handler for one post row of AdapterMySelfSubject. With a post code, it opens ShowSubject,
 * passing the code and title. Without one, it shows a dialog that DismissDialogListener closes.
 * The type argument is not stored.
 */
package amodule.user.adapter;

import amodule.quan.activity.ShowSubject;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * 点帖子打开帖子详情；还没有帖子code（没发到服务器）的只提示。type是点的位置，现在都一样处理
 */
class PositionClickListener implements View.OnClickListener {
    final AdapterMySelfSubject.SubjectViewHolder holder;
    private final Map<String, String> map;

    PositionClickListener(AdapterMySelfSubject.SubjectViewHolder holder, int type, Map<String, String> map) {
        this.holder = holder;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        String code = map.get("code");
        // Null and empty codes both count as missing.
        if (code == null || code.length() == 0) {
            new AlertDialog.Builder(holder.adapter.activity)
                    .setMessage("该帖子暂时无法查看")
                    .setPositiveButton("知道了", new DismissDialogListener(this))
                    .create().show();
            return;
        }
        Intent intent = new Intent(holder.adapter.activity, ShowSubject.class);
        intent.putExtra("subjectCode", code);
        intent.putExtra("title", map.get("title"));
        holder.adapter.activity.startActivity(intent);
    }
}
