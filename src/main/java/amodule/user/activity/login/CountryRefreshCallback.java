/*
 * Handler callback that refreshes the country list adapter on every message; returning false lets
 * the Handler's own handleMessage run as well.
 */
package amodule.user.activity.login;

import android.os.Handler;
import android.os.Message;

class CountryRefreshCallback implements Handler.Callback {
	final CountryListActivity activity;
	CountryRefreshCallback(CountryListActivity host) {
		this.activity = host;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
		return false;
	}

}
