/*
 * On a long press on one of the user's own content rows, shows an alert dialog built on the
 * adapter's activity to confirm deletion. The confirm button gets this listener and the row map;
 * the cancel button gets only this listener.
 */
package amodule.user.adapter;

import android.app.AlertDialog;
import android.view.View;

import java.util.Map;

class DeleteLongClickListener implements View.OnLongClickListener{
    final AdapterMySelfSubject.SubjectViewHolder holder;
    private final Map map;

    DeleteLongClickListener(AdapterMySelfSubject.SubjectViewHolder holder, Map map ) {
        this.holder = holder;
        this.map = map;
    }

    @Override
    public boolean onLongClick(View view){
        new AlertDialog.Builder(holder.adapter.activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("删除发布的内容")
                .setMessage("确定要删除该内容?")
                .setPositiveButton("确定", new MySelfSubjectDeleteConfirmListener(this, map))
                .setNegativeButton("取消", new MySelfSubjectDeleteCancelListener(this))
                .create().show();
        // Returning false leaves the long press unconsumed, so the view's click listener may still
        // fire when the finger lifts.
        return false;
    }
}
