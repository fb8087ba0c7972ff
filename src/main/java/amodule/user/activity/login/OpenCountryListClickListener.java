/*
 * Opens CountryListActivity for a result under UserRegistOne's requestCode; the chosen country
 * comes back in the countryId and country extras set by CountryItemClickListener.
 */
package amodule.user.activity.login;

import android.content.Intent;
import android.view.View;

class OpenCountryListClickListener implements View.OnClickListener {
	final UserRegistOne one;
	OpenCountryListClickListener(UserRegistOne one) {
		this.one = one;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(one, CountryListActivity.class);
		one.startActivityForResult(intent, one.requestCode);
	}
}
