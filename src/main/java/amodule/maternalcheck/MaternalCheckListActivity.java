package amodule.maternalcheck;

import acore.override.activity.AllActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garretix.pregnancy.R;

/**
 * Check schedule screen.
 */
public class MaternalCheckListActivity extends AllActivity {//产检时间表

    ListView listView;
    MaternalCheckListAdapter adapter;
    int index;

    private View.OnClickListener loadingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadManager.startLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("产检时间表", 2, 0, R.layout.common_title_bar, R.layout.a_maternal_check_list);
        listView = (ListView) findViewById(R.id.check_list);
        adapter = new MaternalCheckListAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every onResume, including returns from the detail screen, so loading is
        // set up again each time the list reappears.
        loadManager.setLoading(loadingListener);
    }
}
