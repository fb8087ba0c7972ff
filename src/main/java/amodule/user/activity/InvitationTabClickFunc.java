/*
 * Handles a tap on a tab of the posts screen: marks the tapped tab selected, clears the others,
 * and pages the shared viewPager to the same index.
 */
package amodule.user.activity;

import acore.logic.SetDataView;

import android.view.View;

import com.garretix.pregnancy.R;

/** 我的帖子tab点击监听 */
class InvitationTabClickFunc implements SetDataView.ClickFunc{
	final MyInvitation invitation;

	InvitationTabClickFunc(MyInvitation invitation) {
		this.invitation = invitation;
	}

	@Override
	public void click(int index, View view) {
		// The loop runs over tabData's size, so tabContainer must hold at least that many child
		// views.
		int length=invitation.tabData.size();
		for(int i=0;i<length;i++){
			View itemview=invitation.tabContainer.getChildAt(i);
			if(i==index){
				itemview.setSelected(true);
				itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
			}else
				itemview.setSelected(false);
			// With no braces on the else, this line runs for every tab, the tapped one too, so the
			// tapped tab's line has to be shown again after the loop.
			itemview.findViewById(R.id.line).setVisibility(View.GONE);
		}
		invitation.viewPager.setCurrentItem(index);
		invitation.tabContainer.getChildAt(index).findViewById(R.id.line).setVisibility(View.VISIBLE);
	}
	
}
