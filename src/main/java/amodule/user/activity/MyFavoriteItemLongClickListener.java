/*
 * On a long press, asks for confirmation before removing a favorite. The confirm button's listener
 * gets this listener and the row's map from dataList; the cancel button's listener gets only this
 * listener.
 */
package amodule.user.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MyFavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFavoriteNous myFavoriteNous;
    MyFavoriteItemLongClickListener( MyFavoriteNous myFVN) {
        this.myFavoriteNous = myFVN;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final Map<String, String> map = (Map<String, String>) myFavoriteNous.dataList.get(position);
        new AlertDialog.Builder(myFavoriteNous)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("取消收藏")
                .setMessage("确定要取消收藏?")
                .setPositiveButton("确定",
                        new RemoveFavoriteClickListener(this,map)
                )
                .setNegativeButton("取消",
                         new CancelDialogClickListener(this)
                ).create().show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
