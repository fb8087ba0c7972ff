/*
 * Runnable that, while XHClick.statPath is non-empty, sends a GET to the stat endpoint with a
 * StatPingCallback. It then schedules XHClick.statPingRunnable on statHandler again after 30
 * seconds.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

class StatPingTask implements Runnable {

    private final Context context;

    StatPingTask(Context context) {
        this.context = context;
    }

    @Override
public void run() {
		if (!XHClick.statPath.equals("")) {
			// 轮询查询统计接口是否没收到
			InternetCallback callback = new StatPingCallback(this, context);
			ReqInternet.in().doGet("http://stat.example/s2.gif", callback);
		}

		// Rescheduling happens even when no request was sent, so the poll keeps running.
		XHClick.statHandler.postDelayed(XHClick.statPingRunnable, 30000);
	}
}
