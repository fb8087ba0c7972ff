/*
 * Receives reply-submission results as messages: what 13 shows a failure toast, and what 14
 * carries the server JSON string. On success it reads the new total from the first entry's num
 * field and adds the reply row only under the conditions below. It then marks the footer done,
 * increments commentNum and toasts success; other codes are ignored.
 */
package amodule.quan.activity;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理帖子回复结果的Handler
 * 负责接收回复结果，决定是否把新回复加入列表并显示提示
 */
class ReplyHandler extends Handler {
	final ShowSubject subject;

	ReplyHandler(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Map<String, String> map = new HashMap<>();
		map.put("type", "回复带图");

		switch (msg.what) {
			case 13: // FAILED
				Tools.showToast(subject, "回复失败~");
				break;
			case 14: // SUCCESS
				if ((subject.replyFlag == null || "".equals(subject.replyFlag) || !"yes".equals(subject.replyFlag)) && subject.replyFlag != null && !"".equals(subject.replyFlag)) {
					if ("qiang".equals(subject.replyFlag)) {
					}
				}

				String jsonData = (String) msg.obj;
				// 解析回复数据
				ArrayList<Map<String, String>> list = StringManager.getListMapByJson(jsonData);
				map = list.get(0);
				// list.get(0) throws on an empty list, and parseInt throws if num is missing or
				// not numeric.
				int commentCount = Integer.parseInt(map.get("num"));

				// 回复数不超过6条时直接添加；超过时只在加载更多按钮不可用时添加
				if (commentCount <= 6) {
					ShowSubject.addReplyItem(subject, jsonData);
				} else if (commentCount % 6 == 0 || !subject.loadManager.moreBtn.isEnabled()) {
					if (commentCount % 6 == 0 && !subject.loadManager.moreBtn.isEnabled()) {
						ShowSubject.addReplyItem(subject, jsonData);
					} else if (commentCount % 6 != 0 && !subject.loadManager.moreBtn.isEnabled()) {
						ShowSubject.addReplyItem(subject, jsonData);
					}
				}

				// 通知回复完成
				if (subject.allLoaded) {
					subject.footerView.replyOver();
				} else if (!subject.allLoaded && subject.floorNum <= 6) {
					subject.footerView.replyOver();
				}

				subject.commentNum++;
				Tools.showToast(subject, "回复成功~");
				break;
			default:
				break;
		}
	}
}
