/*
 * Keeps the posts screen in step with paging. On each page change it highlights the matching tab
 * and initialises that page's view the first time it is needed. It then ends the timing of the
 * previous page and starts timing the new one under its own label.
 */
package amodule.user.activity;

import acore.logic.XHClick;

import android.support.v4.view.ViewPager;

/** 我的帖子的viewPage切换监听 */
class MyInvitationPageChangeListener implements ViewPager.OnPageChangeListener{
	final MyInvitation invitation;

	MyInvitationPageChangeListener(MyInvitation invitation) {
		this.invitation = invitation;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		invitation.selectTab(index);
		switch (index) {
			case 0:
				// Page 0 checks subjectView.loading, while pages 1 and 2 check loaded; any other
				// index only moves the tab.
				if(!invitation.subjectView.loading) invitation.subjectView.init();
				XHClick.getViewPageItemStopTime();
				XHClick.getViewPageItemStartTime("MyFavorite_caiPu");
				break;
			case 1:
				if(!invitation.replyView.loaded) invitation.replyView.init();
				XHClick.getViewPageItemStopTime();
				XHClick.getViewPageItemStartTime("MyFavorite_meiShiTie");
				break;
			case 2:
				if(!invitation.favView.loaded) invitation.favView.init();
				XHClick.getViewPageItemStopTime();
				XHClick.getViewPageItemStartTime("MyFavorite_zhiShi");
				break;
		}
	}
	
}
