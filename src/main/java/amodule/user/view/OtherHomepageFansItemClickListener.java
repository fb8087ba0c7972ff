/*
 * Opens the tapped fan's home screen and passes the row's code as the userCode extra.
 */
package amodule.user.view;

import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class OtherHomepageFansItemClickListener implements AdapterView.OnItemClickListener {
    final OtherHomepageFans fans;

	OtherHomepageFansItemClickListener(OtherHomepageFans fans){
		this.fans = fans;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Two is subtracted from position, so position 2 maps to items index 0.
		Map map = (Map)this.fans.items.get(position - 2);
		
		// A null map at that index skips the launch.
		if(null != map){
			Intent intent = new Intent(this.fans.activity, FriendHome.class);
			intent.putExtra("userCode", (String)map.get("code"));
			this.fans.activity.startActivity(intent);
		}
	}
}
