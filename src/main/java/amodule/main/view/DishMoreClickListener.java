/*
 * Handles the "more" link of a recommended-dish section. It logs the tap under the section's
 * title, then either follows the section's own url or falls back to the recommended list for the
 * owner's type.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.XHClick;

import amodule.dish.DishRecommonedList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 推荐菜谱 更多：打开该段的url，没有url时打开推荐菜谱列表
 */
class DishMoreClickListener implements View.OnClickListener {
	final HomeDish owner;
	private final TextView textTitle;
	private final String moreUrl;

	DishMoreClickListener(HomeDish _owner, TextView _textTitle, String url) {
		owner = _owner;
		textTitle = _textTitle;
		moreUrl = url;
	}

	@Override
	public void onClick(View v) {
		// The title is read when clicked, so the log carries the text shown at that moment.
		XHClick.mapStat(owner.activity, "indexDish", textTitle.getText().toString(), "更多");
		// Only a null moreUrl selects the list fallback.
		if (moreUrl != null) {
			AppCommon.openUrl(owner.activity, moreUrl, true);
		} else {
			Intent intent = new Intent(owner.activity, DishRecommonedList.class);
			intent.putExtra("type", "recommend");
			// The code is 1-based: type code 0 ("by") sends "1".
			intent.putExtra("code", (owner.getTypeCode() + 1) + "");
			owner.activity.startActivity(intent);
		}
	}
}
