/*
 * Click handler that posts message code 22 to the adapter's handler, carrying the floor's id and
 * number and the user's nickname as a string map.
 */
package amodule.quan.adapter.quan;

import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class CommentReplyClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final Map floor;
	private final Map user;

	CommentReplyClick(AdapterQuanShowSubject subject, Map floor, Map user) {
		this.subject = subject;
		this.floor = floor;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Each value is cast to String, so a non-string id, num or nick_name throws
		// ClassCastException here.
		Map< String, String> map = new HashMap< String, String>();
		map.put("id", (String) floor.get("id"));
		map.put("num", (String) floor.get("num"));
		map.put("nickName", (String) user.get("nick_name"));
		Message message = subject.handler.obtainMessage(22, map);
		subject.handler.sendMessage(message);
	}
}
