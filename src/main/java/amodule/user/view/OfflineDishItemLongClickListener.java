/*
 * Long-press handler that asks for confirmation before deleting an offline dish. Its confirm
 * button receives the pressed item, and its cancel button does nothing.
 */
package amodule.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class OfflineDishItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final OfflineDish dish;

	OfflineDishItemLongClickListener(OfflineDish dish){
		this.dish = dish;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
		// The item map is captured now so that the confirm listener later removes this exact row.
		final Map item = this.dish.items.get(pos);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.dish.activity);
		Dialog dialog = builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("取消删除")
				.setMessage("确定要删除离线菜谱?")
				.setPositiveButton("确定", new OfflineDishDeleteConfirmListener(this, item))
				.setNegativeButton("取消", new OfflineDishDeleteCancelListener(this))
				.create();
		dialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
