/*
 * Opens a web screen for the tapped favorite, passing a baike.app address built from that row's
 * code.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import obtarel.web.ShowWeb;

import java.util.Map;

class MyFavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavoriteNous myFavoriteNous;
    MyFavoriteItemClickListener(MyFavoriteNous myFVN) {
        this.myFavoriteNous = myFVN;
    }

    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(myFavoriteNous, ShowWeb.class);
        // position indexes dataList directly, so the list must match the adapter's rows; a row
        // without code yields "code=null" in the address.
        intent.putExtra(
                "url",
                "baike.app?code="
                        + ((Map<String, String>) myFavoriteNous.dataList.get(position))
                        .get("code"));
        myFavoriteNous.startActivity(intent);
    }
}
