/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into Home-key callbacks. startWatch registers an
 * inner receiver on the given Context and stopWatch unregisters it. The receiver reads the
 * broadcast's reason extra to choose onHomePressed or onHomeLongPressed. The watching flag pairs
 * the two calls, so a repeated start or stop does nothing.
 */
package amodule.other.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Home键监听：系统关闭对话框的广播里带有按键原因
 */
public class HomeKeyListener {
	/**
	 * Extra key holding why system dialogs are closing. Only the two values below trigger
	 * callbacks.
	 */
	private static final String REASON = "reason";
	private static final String REASON_HOME = "homekey";
	private static final String REASON_LONG_PRESS = "recentapps";

	private Context context;
	private IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener listener;
	private HomeReceiver receiver = new HomeReceiver();
	/**
	 * Guards against double registration, and against unregistering a receiver that is not
	 * registered, which would throw IllegalArgumentException.
	 */
	private boolean watching = false;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeKeyListener(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	/** 开始监听 */
	public void startWatch() {
		if (!watching) {
			// From API 33 the overload with an export flag is used, and the receiver is marked
			// exported.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter);
			}
			watching = true;
		}
	}

	/** 停止监听 */
	public void stopWatch() {
		if (watching) {
			context.unregisterReceiver(receiver);
			watching = false;
		}
	}

	class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(REASON);
			// With no listener set, or no reason extra, the broadcast is ignored. Any other reason
			// value is also ignored below.
			if (listener == null || reason == null) {
				return;
			}
			if (reason.equals(REASON_HOME)) {
				listener.onHomePressed();
			} else if (reason.equals(REASON_LONG_PRESS)) {
				listener.onHomeLongPressed();
			}
		}
	}
}
