/*
 * Handles a click on a row by splitting the row's bound value into a name and a url, then asking
 * the app to download that url under that name.
 */
package amodule.other.activity;

import android.view.View;

class AppLinkClick implements View.OnClickListener{
	final AppViewBinder binder;
	private final Object value;
	AppLinkClick (AppViewBinder binder,Object value){
		this.binder = binder;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		// value is "name&url"
		String[] str = value.toString().split("&", 2);
		// With a split limit of 2, only the first "&" separates the two parts, so "n&a&b" gives a
		// name of "n" and a url of "a&b".
		binder.app.downloadApp(binder.app,str[1],str[0]);
	}
}
