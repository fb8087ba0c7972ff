/*
 * Renders each reply floor of a thread in a list. AdapterSimple binds the avatar, nickname, time
 * and content from the floor map, and getView adds the floor number, the click listeners, an image
 * column and the in-floor comments. Parsed comments are kept in floorCache by floor id, so a
 * floor's comment JSON is parsed once for as long as that map lives. A floor whose "expand" value
 * is "2" shows all of its comments. showPop keeps a single popup in popWindow, and isMine decides
 * for both comments and floors whether delete is offered.
 */
package amodule.quan.adapter.quan;

import acore.logic.LoginManager;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.widget.TextViewShow;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子楼层：头像、昵称、楼号、内容、图片和楼中回复（超过3条时折叠）
 */
public class AdapterQuanShowSubject extends AdapterSimple {
	/** 折叠时显示的楼中回复数 */
	private static final int FOLD_COUNT = 3;
	public Activity activity;
	public Handler handler;
	/**
	 * Only one floor menu exists at a time; showPop dismisses the previous one before replacing
	 * it, and deletFloor dismisses it before its dialog.
	 */
	public PopupWindow popWindow;
	public String threadCode;
	/**
	 * This is the same list handed to the superclass, so a value put into one of its maps, such as
	 * "expand", is seen on the next bind.
	 */
	public ArrayList<Map<String, String>> floorList;
	/** 每个楼层解析好的楼中回复，楼层id为key */
	public Map<String, ArrayList<Map<String, String>>> floorCache = new HashMap<String, ArrayList<Map<String, String>>>();

	/**
	 * The four keys are bound in order to the four view ids. floorList must be the list the parent
	 * adapter shows, because getView indexes it by the same position.
	 */
	public AdapterQuanShowSubject(Activity activity, View parent, ArrayList<Map<String, String>> floorList, Handler handler, String threadCode) {
		super(parent, floorList, R.layout.quan_floor_item,
				new String[]{"img", "nick_name", "time_show", "content"},
				new int[]{R.id.quan_floor_avatar, R.id.quan_floor_name, R.id.quan_floor_time, R.id.quan_floor_content});
		this.activity = activity;
		this.floorList = floorList;
		this.handler = handler;
		this.threadCode = threadCode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so everything after the superclass binding (listeners, images,
		// comments) is set again on every call.
		View view = super.getView(position, convertView, parent);
		Map<String, String> floor = floorList.get(position);
		((TextView) view.findViewById(R.id.quan_floor_num)).setText(floor.get("num") + "楼");
		// Click codes given to QuanItemClick are 0 for the avatar and name, 1 for the reply button
		// and 5 for the content and more button. The floor map is passed as both the data and the
		// user.
		view.findViewById(R.id.quan_floor_avatar).setOnClickListener(new QuanItemClick(this, 0, floor, floor, position));
		view.findViewById(R.id.quan_floor_name).setOnClickListener(new QuanItemClick(this, 0, floor, floor, position));
		view.findViewById(R.id.quan_floor_reply).setOnClickListener(new QuanItemClick(this, 1, floor, floor, position));
		view.findViewById(R.id.quan_floor_content).setOnClickListener(new QuanItemClick(this, 5, floor, floor, position));
		view.findViewById(R.id.quan_floor_more).setOnClickListener(new QuanItemClick(this, 5, floor, floor, position));
		setFloorImages((LinearLayout) view.findViewById(R.id.quan_floor_imgs), floor.get("imgs"));
		setComments((LinearLayout) view.findViewById(R.id.quan_floor_comments), floor, position);
		return view;
	}

	private void setFloorImages(LinearLayout layout, String imgs) {
		// Clears the images of a recycled row first. The layout is hidden when the JSON yields no
		// entries.
		layout.removeAllViews();
		for (Map<String, String> img : StringManager.getListMapByJson(imgs)) {
			ImageView imageView = new ImageView(activity);
			imageView.setAdjustViewBounds(true);
			// Full width, wrap height and adjustViewBounds together keep each image's aspect
			// ratio.
			layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			setViewImage(imageView, img.get("") == null ? "" : img.get(""));
		}
		layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void setComments(LinearLayout layout, Map<String, String> floor, int position) {
		layout.removeAllViews();
		String floorId = floor.get("id");
		// On a cache hit the floor JSON is not parsed again. The cached list object is the one
		// handed to DeleteCommentClick and ExpandItemsClick.
		ArrayList<Map<String, String>> comments = floorCache.get(floorId);
		if (comments == null) {
			comments = StringManager.getListMapByJson(floor.get("comments"));
			floorCache.put(floorId, comments);
		}
		// Example: with 5 comments and no "expand" flag, the floor is folded and shows 3 comments
		// plus "查看全部5条回复". With exactly 3 comments there is no fold. Once "expand" is "2", all 5
		// comments show.
		boolean folded = comments.size() > FOLD_COUNT && !"2".equals(floor.get("expand"));
		int shown = folded ? FOLD_COUNT : comments.size();
		for (int i = 0; i < shown; i++) {
			Map<String, String> comment = comments.get(i);
			TextViewShow text = new TextViewShow(activity, null);
			text.longClickEnabled = false;
			text.setPadding(0, 4, 0, 4);
			text.setTextColor(Color.parseColor("#666666"));
			text.setText(comment.get("nick_name") + "：" + comment.get("content"));
			// One's own comments (or any, for a manager) can be deleted; others are replied to.
			if (isMine(comment.get("code"))) {
				text.setOnClickListener(new DeleteCommentClick(this, floorId, comment, comments));
			} else {
				text.setOnClickListener(new CommentReplyClick(this, floor, comment));
			}
			layout.addView(text);
		}
		if (folded) {
			TextView more = new TextView(activity);
			more.setTextColor(Color.parseColor("#26BC89"));
			more.setText("查看全部" + comments.size() + "条回复");
			// The position lets the click mark this particular floor as expanded.
			more.setOnClickListener(new ExpandItemsClick(this, position, comments));
			layout.addView(more);
		}
		// A floor with no comments collapses this strip, so it takes no space.
		layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 作者本人或管理员
	 */
	boolean isMine(String code) {
		// A manager passes whether or not logged in. Anyone else must be logged in and have a user
		// code equal to the given code. A null code never matches.
		return LoginManager.isManager() || (LoginManager.isLogin() && code != null && code.equals(LoginManager.userInfo.get("code")));
	}

	/**
	 * 展开楼层的全部楼中回复
	 */
	static void expandItems(AdapterQuanShowSubject subject, int position, List<?> items) {
		// Marks the very map that getView reads and then rebinds. setComments then sees "2" and
		// lifts the fold for that floor.
		subject.floorList.get(position).put("expand", "2");
		subject.notifyDataSetChanged();
	}

	/**
	 * 楼层菜单：回复，自己的楼层可删除
	 */
	void showPop(View v, int x, int y, Map floor, Map user, int position) {
		View popView = LayoutInflater.from(activity).inflate(R.layout.quan_floor_pop, null);
		popView.findViewById(R.id.quan_pop_reply).setOnClickListener(new FloorReplyClick(this, floor, user));
		View delete = popView.findViewById(R.id.quan_pop_delete);
		// For another user's floor, delete is hidden, so the menu holds only the reply entry.
		if (isMine((String) floor.get("code"))) {
			delete.setOnClickListener(new DeleteFloorClick(this, floor));
		} else {
			delete.setVisibility(View.GONE);
		}
		if (popWindow != null) {
			popWindow.dismiss();
		}
		popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, even a transparent one, is set so that outside touches and the
		// back key can dismiss the focusable window.
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		// With NO_GRAVITY, x and y are offsets from the window's top-left corner.
		popWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * 确认后删除楼层
	 */
	void deletFloor(Map floor) {
		// Closes the floor menu so it does not stay above the confirmation dialog.
		if (popWindow != null) {
			popWindow.dismiss();
		}
		// Nothing is deleted here; deletion runs only through DeleteFloorConfirmListener when the
		// positive button is pressed.
		new AlertDialog.Builder(activity)
				.setTitle("确认删除？")
				.setMessage("您确认要删除该楼层吗？")
				.setPositiveButton("确定", new DeleteFloorConfirmListener(this, floor))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.create().show();
	}
}
