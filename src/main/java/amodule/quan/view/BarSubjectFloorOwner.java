/*
 * Shows a thread's opening post above its floors. The constructor inflates the layout hidden and
 * caches its views. setData fills those views from the thread map, makes the layout visible, and
 * wires reply, report and delete. The delete button carries the thread code in its tag, and
 * confirmDeletePost reads it back before asking for confirmation. A reply is requested from the
 * thread page through its Handler as message 7.
 */
package amodule.quan.view;

import acore.logic.LoginManager;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;
import acore.widget.TextViewShow;

import amodule.quan.db.channel.ChannelItem;
import amodule.quan.db.channel.ChannelManage;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帖子楼主：作者、圈子、标题、内容和图片；回复、举报，作者本人或管理员可删除
 */
public class BarSubjectFloorOwner {
	public Activity activity;
	public Handler handler;
	private View view;
	private ImageView avatar;
	private TextView nameText, forumText, titleText, timeText;
	private TextViewShow contentText;
	private LinearLayout imgLayout;

	public BarSubjectFloorOwner(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Inflated without a parent, so the caller must add getView() to its own layout.
		view = LayoutInflater.from(activity).inflate(R.layout.quan_floor_owner, null);
		avatar = (ImageView) view.findViewById(R.id.quan_owner_avatar);
		nameText = (TextView) view.findViewById(R.id.quan_owner_name);
		forumText = (TextView) view.findViewById(R.id.quan_owner_forum);
		titleText = (TextView) view.findViewById(R.id.quan_owner_title);
		timeText = (TextView) view.findViewById(R.id.quan_owner_time);
		contentText = (TextViewShow) view.findViewById(R.id.quan_owner_content);
		contentText.longClickEnabled = false;
		imgLayout = (LinearLayout) view.findViewById(R.id.quan_owner_imgs);
		// Stays hidden until setData runs, so a thread that has not loaded shows nothing.
		view.setVisibility(View.GONE);
	}

	public View getView() {
		return view;
	}

	/**
	 * 显示帖子
	 * @param code 帖子code
	 * @param thread 帖子数据：title, content, imgs, forum, time_show, customer[{code, nick_name, img}]
	 */
	public void setData(String code, Map<String, String> thread) {
		view.setVisibility(View.VISIBLE);
		String title = thread.get("title");
		titleText.setText(title);
		contentText.setText(thread.get("content") == null ? "" : thread.get("content"));
		timeText.setText(thread.get("time_show"));
		// customer is a JSON array and only its first entry is used. When the array is empty, an
		// empty map is used instead, so the gets below return null rather than failing.
		ArrayList<Map<String, String>> customers = StringManager.getListMapByJson(thread.get("customer"));
		Map<String, String> customer = customers.size() > 0 ? customers.get(0) : new HashMap<String, String>();
		nameText.setText(customer.get("nick_name"));
		// loadImage's third argument is passed unchanged to RoundImageLoadCallback.
		loadImage(avatar, customer.get("img"), ToolsDevice.dp2px(activity, 500));

		// The resolved name is put in a map that ForumNameClick receives. An unmatched forum gives
		// an empty name and a blank label.
		Map<String, String> params = new HashMap<String, String>();
		params.put("forum_name", forumName(thread.get("forum")));
		forumText.setText(params.get("forum_name"));
		forumText.setOnClickListener(new ForumNameClick(this, params));

		// Cleared first so that a second setData does not append to the previous images.
		imgLayout.removeAllViews();
		for (Map<String, String> img : StringManager.getListMapByJson(thread.get("imgs"))) {
			ImageView imageView = new ImageView(activity);
			imgLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			loadImage(imageView, img.get(""), 0);
		}

		view.findViewById(R.id.quan_owner_reply).setOnClickListener(new NetCheckedActionClick(this, code, title));
		view.findViewById(R.id.quan_owner_report).setOnClickListener(new SendMessageClick(this, code));
		View delete = view.findViewById(R.id.quan_owner_delete);
		String authorCode = customer.get("code");
		// Same rule as the floor adapter's isMine. Managers always see delete; otherwise it shows
		// only for a logged-in user whose code equals the author's. A missing author code hides
		// delete.
		boolean mine = LoginManager.isManager() || (LoginManager.isLogin() && authorCode != null && authorCode.equals(LoginManager.userInfo.get("code")));
		delete.setVisibility(mine ? View.VISIBLE : View.GONE);
		// The thread code is stored on the delete button's tag for confirmDeletePost. IntArgClick
		// is given 0, the owner's position.
		delete.setTag(code);
		delete.setOnClickListener(new IntArgClick(this, 0));
	}

	/**
	 * 圈子拼音换成用户圈子里的名称，找不到时为空
	 */
	private String forumName(String namePy) {
		// userChannels may be null before channels are loaded. A null namePy, a null list or no
		// match all return "".
		if (ChannelManage.userChannels != null && namePy != null) {
			for (ChannelItem item : ChannelManage.userChannels) {
				if (namePy.equals(item.getName_py())) {
					return item.getName();
				}
			}
		}
		return "";
	}

	/**
	 * @param cornerType 圆角像素，0为按屏宽显示的大图
	 */
	private void loadImage(ImageView img, String url, int cornerType) {
		// Only URLs that begin with "http" are loaded; anything else, including null, hides the
		// view.
		if (url == null || url.indexOf("http") != 0) {
			img.setVisibility(View.GONE);
			return;
		}
		img.setVisibility(View.VISIBLE);
		img.setTag(url);
		ReqInternet.in().loadImageFromUrl(url, new RoundImageLoadCallback(this, activity, img, cornerType), "cache");
	}

	/**
	 * 确认后删除帖子，删除成功后关闭帖子页
	 * @param position 楼层位置，楼主为0
	 */
	public void confirmDeletePost(int position) {
		// String.valueOf turns a missing tag into the text "null", so this must only run after
		// setData has set the tag.
		String code = String.valueOf(view.findViewById(R.id.quan_owner_delete).getTag());
		// Deletion runs only from DeletePostConfirm when the positive button is pressed.
		new AlertDialog.Builder(activity)
				.setTitle("确认删除？")
				.setMessage("您确认要删除该帖子吗？")
				.setPositiveButton("确定", new DeletePostConfirm(this, code))
				.setNegativeButton("取消", new CancelDialogClick(this))
				.create().show();
	}

	/**
	 * 回复楼主：让帖子页打开回复栏（消息7）
	 */
	public void gotoThreadReply(String code, String title) {
		// The thread code travels as the message's obj; the title is not sent.
		handler.sendMessage(handler.obtainMessage(7, code));
	}
}
