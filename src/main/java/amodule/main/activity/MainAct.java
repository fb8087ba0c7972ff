/*
 * Activity that sets itself up entirely through AllActivity.initActivity, passing its name, two
 * numeric options and two layout resources.
 */
package amodule.main.activity;

import acore.override.activity.AllActivity;

import android.os.Bundle;

import com.garretix.pregnancy.R;

public class MainAct extends AllActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("MainAct", 2, 0, R.layout.cO, R.layout.b);
    }
}
