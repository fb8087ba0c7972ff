/*
 * Click handler with two roles: if the more panel is showing, it only hides it. Otherwise it flips
 * filterOn, reloads with isRefresh true, and restyles the filter button's text colour and
 * background to match the new state, so successive clicks alternate the filter between on and off.
 */
package amodule.quan.activity;

import android.view.View;

import com.garretix.pregnancy.R;

/**
 * 切换可见性监听：控制面板显示和内容可见性的切换
 */
class ToggleVisibilityListener implements View.OnClickListener {
	final ShowSubject subject;

	ToggleVisibilityListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		if (subject.morePanel.getVisibility() == View.VISIBLE) {
			subject.morePanel.setVisibility(View.GONE);
		} else {
			if (!subject.filterOn) {
				subject.filterOn = true;
				subject.loadData(true);
				subject.filterBtn.setTextColor(subject.getResources().getColor(R.color.filter_selected));
				subject.filterBtn.setBackgroundResource(R.drawable.bg_filter_selected);
			} else {
				subject.filterOn = false;
				subject.loadData(true);
				subject.filterBtn.setTextColor(subject.getResources().getColor(R.color.filter_normal));
				subject.filterBtn.setBackgroundResource(R.drawable.bg_filter_normal);
			}
		}
	}
}
