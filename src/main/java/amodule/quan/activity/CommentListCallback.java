/*
 * Processes one fetched page of thread replies, writing into fields of the ShowSubject activity
 * that ThreadPageCallback and ReplyHandler also use. On success (flag 50 or more) it passes the
 * first JSON entry to addReplies and refreshes the adapter only when rows were added. On failure
 * it toasts the server message and closes the screen for a deleted thread. Both paths then record
 * the page size, let loadManager pick the next page and end the refresh animation.
 */
package amodule.quan.activity;

import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帖子回复列表数据回调：处理从服务器获取的回复数据并更新UI
 */
class CommentListCallback extends InternetCallback {
	final ShowSubject subject;
	private final boolean isRefresh;

	CommentListCallback(ShowSubject subject, Context context, boolean isRefresh) {
		super(context);
		this.subject = subject;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		// Stays 0 on failure, so changeMoreBtn is told no items arrived and a failed first load
		// leaves everyPage at 0.
		int addNums = 0;
		LogManager.print("i", str);

		if (flag >= 50) {
			// 刷新时清空数据并移除底部视图
			if (isRefresh && subject.isFirstRefresh) {
				if (subject.replyList.size() > 0) {
					subject.replyList.clear();
				}
				subject.listLayout.removeView(subject.footerView);
			}

			// 隐藏加载面板
			subject.loadingLayout.setVisibility(View.GONE);

			// 解析并添加回复数据
			ArrayList<Map<String, String>> pageList = StringManager.getListMapByJson(obj);
			if (pageList.size() > 0) {
				Map<String, String> dataMap = pageList.get(0);
				addNums = subject.addReplies(dataMap, isRefresh);
			}

			// 刷新列表显示
			if (addNums > 0) {
				subject.adapter.notifyDataSetChanged();
			}

			// 需要定位楼层且已加载到目标页时，定位到该楼层
			if (subject.floorNum != 0 && subject.floorNum != 1 && subject.everyPage == 0 && subject.floorPage == subject.currentPage) {
				subject.locateFloor();
				// 延迟1.5秒后再定位一次
				new Handler().postDelayed(new DelayedRefreshRunnable(this), 1500);
			}
		} else {
			// 处理错误消息
			Map<String, String> dataMap = new HashMap<>();
			if (obj != null) {
				dataMap = (Map<String, String>) obj;
			}
			Tools.showToast(context.getApplicationContext(), dataMap.get("msg"));

			// 如果帖子已删除，返回上一页
			if ("该帖不存在或已被删除".equals(dataMap.get("msg"))) {
				subject.finish();
			}
		}

		// 首次加载时记录每页条数
		if (subject.everyPage == 0) {
			subject.everyPage = addNums;
		}

		// 更新加载按钮状态
		subject.currentPage = subject.loadManager.changeMoreBtn("回复", flag, subject.everyPage, addNums, subject.currentPage);
		subject.refreshLayout.refreshComplete();
	}
}
