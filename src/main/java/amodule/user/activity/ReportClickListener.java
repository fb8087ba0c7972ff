/*
 * Opens the report screen for the viewed user. It passes the user's code, a title of "举报 "
 * followed by the nickname, and fixed values for the other extras.
 */
package amodule.user.activity;

import amodule.other.activity.QuanReport;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements android.view.View.OnClickListener
{
	final FriendHome friendHome;
	ReportClickListener(FriendHome home){
		friendHome=home;
	}
	@Override
	public void onClick(View v) {
		Intent intent_qrp = new Intent(friendHome,QuanReport.class) ;
		intent_qrp.putExtra("isQuan", "0") ;
		intent_qrp.putExtra("nickName", "举报 "+(String) friendHome.userInfo.get("nick_name")) ;
		intent_qrp.putExtra("code", (String) friendHome.userInfo.get("code")) ;
		intent_qrp.putExtra("repType","4") ;
		intent_qrp.putExtra("subjectCode","0") ;
		intent_qrp.putExtra("isShowAdmin", "2") ;
		friendHome.startActivity(intent_qrp) ;
	}
}
