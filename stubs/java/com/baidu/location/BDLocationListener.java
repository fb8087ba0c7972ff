/*
 * Stand-in for the outside Baidu location SDK (com.baidu.location.BDLocationListener), written
 * from obtarel.crash.CrashApplication. Receives the results of LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
