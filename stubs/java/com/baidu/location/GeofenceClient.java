/*
 * Stand-in for the outside Baidu location SDK (com.baidu.location.GeofenceClient), written from
 * obtarel.crash.CrashApplication, which only creates one.
 */
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
