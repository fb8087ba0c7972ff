/*
 * Handles taps on posted notifications: it unwraps the intent stored under realIntent and launches
 * it only if it resolves to an activity in this app's own package, after stripping the URI read
 * and write grant flags and recording a click statistic.
 */
package third.push;

import acore.logic.XHClick;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class XGClickReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent real = intent.getParcelableExtra("realIntent");
		if (real == null) {
			return;
		}
		ComponentName target = real.resolveActivity(context.getPackageManager());
		if (target == null || !context.getPackageName().equals(target.getPackageName())) {
			return;
		}
		real.setComponent(target);
		real.setFlags(real.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		XHClick.statisticsNotify(context,real.getExtras(),"click");
		// Starting from a receiver works because the flag mask above keeps the
		// FLAG_ACTIVITY_NEW_TASK that notificationActivity sets.
		context.startActivity(real);
	}

}
