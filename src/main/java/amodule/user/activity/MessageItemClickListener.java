package amodule.user.activity;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenter messageCenter;

	MessageItemClickListener(MessageCenter controller) {
		messageCenter = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// List position 0 opens nothing, and position p reads messageList entry p - 1. For
		// example, a tap on position 3 passes the name and code of entry 2.
		if (position - 1 >= 0) {
			if (messageCenter.messageList.size() > 0) {
				// 跳转到菜谱详情
				Intent intent = new Intent(messageCenter, DishDetail.class);
				intent.putExtra("name", messageCenter.messageList.get(position - 1).get("name"));
				intent.putExtra("code", messageCenter.messageList.get(position - 1).get("code"));
				messageCenter.startActivity(intent);
			}
		}
	}
}
