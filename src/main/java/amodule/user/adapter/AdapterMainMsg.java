/*
 * Message-list adapter that binds rows itself. getView inflates its own row layout and fills nine
 * fixed views from nine fixed keys, images through setViewImage and the rest through setViewText.
 * Image values starting with "id" show a local resource. Other image values load through the
 * superclass, with ImageLoadCallback receiving the result.
 */
package amodule.user.adapter;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

/**
 * 消息列表：头像、昵称（官方消息显示“官方”“管理员”）、时间、内容、点赞图标，右边是帖子图片或标题；
 * 未读消息带bgColor背景。布局传0，用自己的行布局。
 */
public class AdapterMainMsg extends AdapterSimple {
	/**
	 * Static, and overwritten with the application context by each new adapter, so it holds the
	 * one from the adapter created last.
	 */
	public static Context context;
	private Context activityContext;

	/** 值以"id"开头的头像（官方消息）显示的图片，0时用defaultImgRes */
	public int imgResource = 0;
	/** 头像加载前和官方消息的默认图 */
	public int defaultImgRes = 0;
	/** true 保持比例裁切  false 拉伸 */
	public boolean imgZoom = false;

	private List<? extends Map<String, ?>> list;
	private LayoutInflater inflater;

	private static final String[] FROM = { "nickImg", "nickName", "admin", "adminName", "addTimeShow", "content", "isLike", "img", "title" };
	private static final int[] TO = { R.id.jM, R.id.msg_nick_name, R.id.msg_admin, R.id.msg_admin_name, R.id.msg_time, R.id.msg_content,
			R.id.msg_like, R.id.mf, R.id.msg_title };

	public AdapterMainMsg(AllActivity activity, View parentView, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(parentView, data, resource, from, to);
		context = activity.getApplicationContext();
		activityContext = activity;
		list = data;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.c_user_msg_item, parent, false);
		Map<String, ?> map = list.get(position);
		for (int i = 0; i < FROM.length; i++) {
			View view = convertView.findViewById(TO[i]);
			Object value = map.get(FROM[i]);
			// Missing keys bind as empty text, so every view is reset when a row is recycled.
			String text = value == null ? "" : value.toString();
			// Any view in TO that is not an ImageView is cast to TextView.
			if (view instanceof ImageView)
				setViewImage((ImageView) view, text);
			else
				setViewText((android.widget.TextView) view, text);
		}
		// 未读的消息有背景色
		Object bgColor = map.get("bgColor");
		// bgColor must be a colour string that Color.parseColor accepts, such as "#FFF0F5". Rows
		// without it turn white, which also clears a recycled row's colour.
		convertView.setBackgroundColor(bgColor != null ? Color.parseColor(bgColor.toString()) : Color.WHITE);
		return convertView;
	}

	@Override
	public void setViewImage(ImageView imgView, String value) {
		if (value.indexOf("id") == 0) {
			imgView.setVisibility(View.VISIBLE);
			imgView.setTag(null);
			imgView.setImageResource(imgResource != 0 ? imgResource : defaultImgRes);
		} else {
			// placeholderRes, inherited from AdapterSimple, is replaced only when a default image
			// is set.
			if (defaultImgRes != 0)
				placeholderRes = defaultImgRes;
			super.setViewImage(imgView, value);
		}
	}

	@Override
	public InternetCallback getCallback(ImageView imgView) {
		return new ImageLoadCallback(this, activityContext, imgView);
	}
}
