/*
 * Stand-in for the outside XG push SDK (com.tencent.android.tpush.XGLocalMessage), written from
 * third/push/XGPushServer. A local notification for XGPushManager.addLocalNotification.
 */
package com.tencent.android.tpush;

import java.util.HashMap;

public class XGLocalMessage {
	int type;
	String title;
	String content;
	String date;
	String hour;
	String min;
	HashMap<String, String> customContent;

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** yyyyMMdd */
	public void setDate(String date) {
		this.date = date;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setCustomContent(HashMap<String, String> customContent) {
		this.customContent = customContent;
	}
}
