/*
 * Applies the reply to a favorite toggle: success (flag 50 or more) flips isFavorite locally and
 * redraws the icon and label from it without reading the response body.
 */
package amodule.quan.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

/**
 * 收藏帖子回调：切换收藏状态，更新按钮图标和文本
 */
class FavoriteCallback extends InternetCallback {
	final ShowSubject subject;

	FavoriteCallback(ShowSubject subject, Context context) {
		super(context);
		this.subject = subject;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		if (flag >= 50) {
			subject.isFavorite = !subject.isFavorite;
			subject.favoriteIcon.setImageResource(subject.isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
			subject.favoriteText.setText(subject.isFavorite ? "已收藏" : "收藏");
		} else {
			// A flag of 1 whose payload mentions login also opens the login screen before the
			// failure toast.
			if (flag == 1 && obj.toString().contains("登录")) {
				subject.goLogin();
			}
			toastFaildRes(flag, true, obj);
		}
	}
}
