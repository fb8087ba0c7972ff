/*
 * Handles the thread detail response, then starts the reply load. On success (flag 50 or more) it
 * clears the reply list and resets everyPage unless refreshing. It reads the title, comment count,
 * favorite and like state from any the_thread entry into the activity, sets up the bottom bar, and
 * records the page to open before calling loadReplies. A flag from 31 to 49 toasts the error and
 * closes the screen, and 30 or lower skips the thread data and loads replies directly.
 */
package amodule.quan.activity;

import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 帖子线程页面数据回调
 * 处理从服务器获取数据后的UI更新和状态设置
 */
class ThreadPageCallback extends InternetCallback {
	final ShowSubject subject;
	private final boolean isRefresh;

	ThreadPageCallback(ShowSubject subject, Context context, boolean isRefresh) {
		super(context);
		this.subject = subject;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		LogManager.print("i", obj.toString());
		if (flag >= 50) {
			// 清空之前的数据
			subject.replyList.clear();
			if (!isRefresh) {
				subject.everyPage = 0;
			}

			// 解析JSON数据为列表
			ArrayList<Map<String, String>> list = StringManager.getListMapByJson(obj);
			// loadReplies runs once for each list entry, so a response with several entries starts
			// several reply loads.
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> dataMap = list.get(i);
				if (dataMap.containsKey("the_thread")) {
					Map<String, String> threadMap = StringManager.getListMapByJson(dataMap.get("the_thread")).get(0);
					subject.commentNum = Integer.parseInt(threadMap.get("comment_num"));
					subject.subjectTitle = threadMap.get("title");

					// 设置收藏状态
					if (threadMap.containsKey("fav_state")) {
						subject.isFavorite = threadMap.get("fav_state").equals("2");
						subject.favoriteIcon.setImageResource(subject.isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
						subject.favoriteText.setText(subject.isFavorite ? "已收藏" : "收藏");
					}

					// 设置点赞状态
					if (threadMap.containsKey("isLike")) {
						subject.isLike = threadMap.get("isLike");
					}

					// 初始化底部栏
					subject.bottomBar.initView(subject, subject.handler, subject.subjectCode, subject.subjectTitle, subject.isLike, Integer.parseInt(threadMap.get("click_num")), subject.commentNum + "");
				} else {
					// 没有主体数据时的处理
					subject.bottomBar.initView(subject, subject.handler, subject.subjectCode, subject.subjectTitle, "1", 0, "0");
				}

				// 设置页数信息
				String pageStr = dataMap.get("page");
				int page = 1;
				try {
					page = Integer.parseInt(pageStr);
				} catch (Exception e) {
					// 解析错误使用默认值1
				}
				subject.floorPage = page;
				// For example, page "3" gives floorPage 3 and currentPage 2, and a missing or
				// non-numeric page falls back to 1 and 0.
				subject.currentPage = page - 1;
				subject.loadReplies();
			}
		} else if (flag > 30) {
			// 错误处理
			toastFaildRes(flag, true, obj);
			subject.finish();
		} else {
			subject.loadReplies();
		}
	}
}
