/*
 * Stand-in for the outside Baidu location SDK (com.baidu.location.LocationClient), written from
 * obtarel.crash.CrashApplication, MainHome and UploadSubject. No location service is rebuilt:
 * start() answers each registered listener once, on the main thread, with an empty result (no
 * fix), as the SDK does when it cannot locate.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(new BDLocation());
			}
		});
	}

	public void stop() {
		started = false;
	}
}
