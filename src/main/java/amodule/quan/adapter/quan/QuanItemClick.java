/*
 * Click handler shared by views of a floor row, with type choosing the action: 0 opens the
 * author's FriendHome page, 1 posts message 22 with the floor and nickname, 2 posts message 8 with
 * the floor and author, and 5 shows the row's popup at the clicked view. Other types do nothing.
 */
package amodule.quan.adapter.quan;

import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class QuanItemClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final int type;
	private final Map floor;
	private final Map user;
	private final int position;

	QuanItemClick(AdapterQuanShowSubject subject, int type, Map floor, Map user,
			int position) {
		this.subject = subject;
		this.type = type;
		this.floor = floor;
		this.user = user;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (this.type) {
		case 0: {
			Intent spacehome = new Intent(subject.parentView.getContext(), FriendHome.class);
			spacehome.putExtra("userCode", (String) user.get("code"));
			subject.activity.startActivity(spacehome);
			break;
		}
		case 1: {
			// Builds the same map as CommentReplyClick.
			Map< String, String> fmap = new HashMap< String, String>();
			fmap.put("id", (String) floor.get("id"));
			fmap.put("num", (String) floor.get("num"));
			fmap.put("nickName", (String) user.get("nick_name"));
			Message msgm = subject.handler.obtainMessage(22,
					fmap);
			subject.handler.sendMessage(msgm);
			break;
		}
		case 2: {
			// Same map as FloorReplyClick, but here the popup is not dismissed afterwards.
			Map< String, String> floorMap = new HashMap< String, String>();
			floorMap.put("floorId", (String) floor.get("id"));
			floorMap.put("floorNum", (String) floor.get("num"));
			floorMap.put("code", (String) user.get("code"));
			floorMap.put("nickName", (String) user.get("nick_name"));
			floorMap.put("louCode", (String) user.get("code"));
			Message replyMessage = subject.handler.obtainMessage(8,
					floorMap);
			subject.handler.sendMessage(replyMessage);
			break;
		}
		case 5: {
			int[] location = new int[2];
			// Fills location with the view's left and top in screen pixels, which showPop receives
			// as x and y.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			subject.showPop(v, x, y, this.floor, this.user, this.position);
			break;
		}
		default: {
			break;
		}
		}
	}
}
