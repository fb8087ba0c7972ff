/*
 * Opens ShowSubject for a tapped post row of a SearchQuan list, passing that row's code and title
 * as extras.
 */
package amodule.search.view;

import amodule.quan.activity.ShowSubject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class QuanItemClickListener implements AdapterView.OnItemClickListener {
    final SearchQuan quan;

    QuanItemClickListener(SearchQuan quan_) {
        quan = quan_;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        // List positions are one ahead of quanList indexes, so position 3 reads index 2; position
        // 0 and positions past the last row are ignored.
        if (position < 1 || position > quan.quanList.size()) {
            return;
        }
        Intent intent = new Intent(quan.activity, ShowSubject.class);
        intent.putExtra("subjectCode", quan.quanList.get(position - 1).get("code"));
        intent.putExtra("title", quan.quanList.get(position - 1).get("title"));
        quan.activity.startActivity(intent);
    }
}
