/*
 * Confirm-button handler that deletes a posted thread. It sends a delete POST carrying the
 * thread's code, then drops the row from the adapter's list at once instead of waiting for the
 * reply.
 */
package amodule.user.adapter;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import java.util.Map;

class MySelfSubjectDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener holder;
	private final Map threadData;
	MySelfSubjectDeleteConfirmListener(DeleteLongClickListener holder, Map threadData){
		this.holder = holder;
		this.threadData = threadData;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String postData = "type=del&thread_code="+threadData.get("code");
		InternetCallback callback = new MySelfSubjectDeleteCallback(this, this.holder.holder.adapter.activity);
		ReqInternet.in().doPost(StringManager.postThreadUrl, postData,callback);
		// The row is removed before the POST answers. A failed request only shows a toast through
		// the callback.
		this.holder.holder.adapter.list.remove(threadData);
		this.holder.holder.adapter.notifyDataSetChanged();
	}
}
