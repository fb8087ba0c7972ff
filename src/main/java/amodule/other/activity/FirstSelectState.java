/*
 * Sets its own layout in onCreate and does nothing else here.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;

import android.os.Bundle;

import com.garretix.pregnancy.R;

public class FirstSelectState extends AllActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bP);
	}
}
