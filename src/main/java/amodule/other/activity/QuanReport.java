/*
 * Report screen for a post or a user. onCreate reads the code, type and state from the intent and
 * builds one option row per reason string. Each row's click object holds this activity and the
 * row's index, so selection state lives in this activity's fields. Managers opened with
 * isShowAdmin "2" also get handling-item and reason-item rows, the ignore switch and a server
 * request for the stored report state. ReportSubmitClick handles sending, and refresh reports
 * success to the opener.
 */
package amodule.other.activity;

import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.widget.SwitchButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

/**
 * 举报帖子或用户：选理由后提交；管理员另有处理方式和忽略该用户的开关
 */
public class QuanReport extends AllActivity {
	/** 被举报的帖子或用户code */
	String code;
	/** 举报类型 */
	String type;
	/** "0"举报用户，"1"举报帖子 */
	String state;
	/**
	 * Labels from the quan_report_reasons array. Each label gets one row, and ReasonOptionClick
	 * receives that row's index into this array.
	 */
	String[] reasons;
	int operation = 0;
	int reasonIndex = 0;
	/**
	 * Both start at -1, which no 0-based option index can equal.
	 */
	int lastItemIndex = -1;
	int lastReasonIndex = -1;
	boolean hasItemSelected = false;
	boolean hasReasonSelected = false;
	/** 服务端记录的忽略状态 */
	boolean hasState = false;
	boolean isIgnored = false;
	LinearLayout itemOptionGroup, reasonItemGroup, reasonOptionGroup;
	SwitchButton switchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String title = intent.getStringExtra("nickName");
		// The title falls back to "举报" when the caller passes no nickName extra.
		initActivity(title == null ? "举报" : title, 2, 0, R.layout.cO, R.layout.a_quan_report);
		code = intent.getStringExtra("code");
		type = intent.getStringExtra("repType");
		// ShowSubject passes "1" here, with repType "1" and isShowAdmin "2".
		state = intent.getStringExtra("isQuan");

		reasons = getResources().getStringArray(R.array.quan_report_reasons);
		reasonOptionGroup = (LinearLayout) findViewById(R.id.quan_report_reasons);
		for (int i = 0; i < reasons.length; i++) {
			addOption(reasonOptionGroup, reasons[i]).setOnClickListener(new ReasonOptionClick(this, i));
		}

		itemOptionGroup = (LinearLayout) findViewById(R.id.quan_report_items);
		reasonItemGroup = (LinearLayout) findViewById(R.id.quan_report_reason_items);
		switchButton = (SwitchButton) findViewById(R.id.quan_report_ignore);
		// The switch starts hidden for every user. Only the manager branch below attaches its
		// listener and asks the server for the stored state.
		switchButton.setVisibility(View.GONE);
		// Handling choices are for managers, and only where the caller offers them.
		if ("2".equals(intent.getStringExtra("isShowAdmin")) && LoginManager.isManager()) {
			String[] items = getResources().getStringArray(R.array.quan_report_items);
			for (int i = 0; i < items.length; i++) {
				addOption(itemOptionGroup, items[i]).setOnClickListener(new ItemOptionClick(this, i));
			}
			String[] reasonItems = getResources().getStringArray(R.array.quan_report_reason_items);
			for (int i = 0; i < reasonItems.length; i++) {
				addOption(reasonItemGroup, reasonItems[i]).setOnClickListener(new ReasonItemClick(this, i));
			}
			switchButton.setOnChangeListener(new ReportSwitchListener(this));
			// The callback gets this activity twice: once as the owner whose fields it updates,
			// and once as its Context.
			ReqInternet.in().doGet(StringManager.apiBaseUrl + "/v1/other/getReportState?code=" + code, new QuanReportStateCallback(this, this));
		} else {
			// Without the "2" extra, or for non-managers, the whole admin section is removed from
			// layout. The submit button below is still wired.
			findViewById(R.id.quan_report_admin).setVisibility(View.GONE);
		}
		findViewById(R.id.quan_report_submit).setOnClickListener(new ReportSubmitClick(this));
	}

	/**
	 * 一行选项：第0个子view为勾选图标
	 */
	private View addOption(LinearLayout group, String text) {
		// The row is inflated with attachToRoot false so it gets the group's layout params. It is
		// then added once, explicitly, and returned so the caller can attach its listener.
		RelativeLayout option = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.quan_report_option, group, false);
		((TextView) option.findViewById(R.id.quan_report_option_text)).setText(text);
		group.addView(option);
		return option;
	}

	/**
	 * 举报成功：告诉打开者
	 */
	void refresh() {
		// Only the result is set and the page stays open. The opener sees RESULT_OK once this
		// activity finishes.
		setResult(RESULT_OK);
	}
}
