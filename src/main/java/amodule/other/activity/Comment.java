/*
 * Opens this app's details page through a market: URI in whichever store app handles it, shows a
 * toast when none does, and finishes right away either way.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;
import acore.tools.Tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 给我们评价：打开应用市场里本应用的页面，没有应用市场时提示
 */
public class Comment extends AllActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		// Checking resolveActivity first avoids startActivity throwing when no installed app can
		// handle the URI.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			Tools.showToast(this, "没有找到应用市场");
		}
		finish();
	}
}
