/*
 * Stand-in for the outside library com.xh.network (class SmartSerialExecutor), written from
 * com/xh/network/ReqInternet.java. It runs the legacy network stack's tasks one after another on
 * a background thread.
 */
package com.xh.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SmartSerialExecutor {
	private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "SmartSerialExecutor");
					t.setDaemon(true);
					return t;
				}
			});

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/** Drops the tasks that have not started; the executor stays usable. */
	public void clearAndFinishThreadPool() {
		queue.clear();
	}
}
