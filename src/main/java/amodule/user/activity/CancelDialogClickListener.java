/*
 * Dialog button handler that closes with no action; it keeps the long-click listener it was built
 * with but does not read it here.
 */
package amodule.user.activity;

import android.content.DialogInterface;

/**
 * 对话框取消按钮，不执行任何操作
 */
 class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final MyFavoriteItemLongClickListener longClickListener;

    CancelDialogClickListener(MyFavoriteItemLongClickListener this_item) {
        longClickListener = this_item;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        //do nothing
    }
}
