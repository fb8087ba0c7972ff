/*
 * Click handler that opens the UploadSubject screen from the adapter's activity and passes an
 * isDefalut extra of 1 for that screen to read.
 */
package amodule.user.adapter;

import amodule.quan.activity.uploadSubject.UploadSubject;

import android.content.Intent;
import android.view.View;

class MySelfSubjectUploadClickListener implements View.OnClickListener {
    final AdapterMySelfSubject.PostViewHolder holder;
	MySelfSubjectUploadClickListener(AdapterMySelfSubject.PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent i2 = new Intent(this.holder.adapter.activity, UploadSubject.class);
		i2.putExtra("isDefalut", 1);
		this.holder.adapter.activity.startActivity(i2);
	}
}
