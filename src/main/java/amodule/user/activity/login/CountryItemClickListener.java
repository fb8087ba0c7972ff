/*
 * Returns the tapped country to whoever opened CountryListActivity: the row's countryId and name
 * go into the countryId and country extras, the result is set, and the list screen finishes.
 */
package amodule.user.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CountryListActivity activity;
	CountryItemClickListener(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.putExtra("countryId", activity.countryList.get(position).get("countryId"));
		i.putExtra("country", activity.countryList.get(position).get("name"));
		// The result code passed here is the activity's requestCode field, so the caller's
		// onActivityResult receives that value as its result code.
		activity.setResult(activity.requestCode, i);
		activity.finish();
	}

}
