/*
 * Click handler in the floor popup that posts message code 8 with the floor's id and number and
 * the author's code and nickname, then closes the popup.
 */
package amodule.quan.adapter.quan;

import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class FloorReplyClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final Map floor;
	private final Map user;

	FloorReplyClick(AdapterQuanShowSubject subject, Map floor, Map user) {
		this.subject = subject;
		this.floor = floor;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Map< String, String> floorMap = new HashMap< String, String>();
		floorMap.put("floorId", (String) floor.get("id"));
		floorMap.put("floorNum", (String) floor.get("num"));
		// code and louCode both carry the same author code.
		floorMap.put("code", (String) user.get("code"));
		floorMap.put("nickName", (String) user.get("nick_name"));
		floorMap.put("louCode", (String) user.get("code"));
		Message replyMessage = subject.handler.obtainMessage(8,
				floorMap);
		subject.handler.sendMessage(replyMessage);
		// sendMessage only queues the message, so the popup is closed before the handler acts on
		// it.
		subject.popWindow.dismiss();
	}
}
