/*
 * Confirm-button handler that removes one favorite: it calls setFavorite with the item's "code"
 * and true, drops that item map from the shared dataList, then redraws the adapter.
 */
package amodule.user.activity;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 对话框确定按钮：删除收藏
 */
 class RemoveFavoriteClickListener implements DialogInterface.OnClickListener {

    final MyFavoriteItemLongClickListener longClickListener;
    private final Map itemData;

    RemoveFavoriteClickListener(MyFavoriteItemLongClickListener this_item, Map map) {
        longClickListener = this_item;
        itemData = map;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        //执行删除操作逻辑
//        删除收藏
        longClickListener.myFavoriteNous.setFavorite((String)itemData.get("code"), true);
//        移除数据
        longClickListener.myFavoriteNous.dataList.remove(itemData);
//        通知刷新列表
        longClickListener.myFavoriteNous.adapter.notifyDataSetChanged();
    }
}
