/*
 * Confirm-button handler that deletes one offline dish. It records a click stat, deletes the
 * dish's stored data by code, and removes its row from the shared items list. It then refreshes
 * the adapter and shows a success toast.
 */
package amodule.user.view;

import acore.logic.XHClick;
import acore.tools.Tools;

import amodule.dish.db.DataOperate;

import android.content.DialogInterface;
import android.view.View;

import com.garretix.pregnancy.R;

import java.util.Map;

class OfflineDishDeleteConfirmListener implements DialogInterface.OnClickListener{
    final OfflineDishItemLongClickListener parent;

    private final Map item;
	OfflineDishDeleteConfirmListener(OfflineDishItemLongClickListener parent, Map item){
		this.parent = parent;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		XHClick.mapStat(this.parent.dish.activity, "dishDownload315","dishDownload","删除",-1);
		// The item map must hold the dish code as a String, or this cast fails.
		DataOperate.deleteBuyBurden(this.parent.dish.activity, (String) this.item.get("code"));
		this.parent.dish.items.remove(this.item);
		this.parent.dish.adapter.notifyDataSetChanged();
		// Once the last row is gone, the list is hidden and the R.id.xs view is shown in its
		// place.
		if(this.parent.dish.items.size() == 0){
			this.parent.dish.rootView.findViewById(R.id.xs).setVisibility(View.VISIBLE);
			this.parent.dish.listView.setVisibility(View.GONE);
		}
		Tools.showToast(this.parent.dish.activity, "删除成功");
	}
}
