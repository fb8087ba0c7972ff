/*
 * Checks a QuanReport selection and posts it to reportUrl, with ReportResultCallback handling the
 * reply. A null or empty state stops the submission with a toast.
 */
package amodule.other.activity;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.view.View;

import obtarel.basic.ReqInternet;

class ReportSubmitClick implements View.OnClickListener{
	final QuanReport report;

	ReportSubmitClick(QuanReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		if (report.state == null || report.state.equals("")) {
			Tools.showToast(report, "信息错误,请返回重新选择");
			return ;
		}
		
		if(report.state.equals("0")){
			// Ignore state unchanged: a reason is required
			if ((!report.hasState && !report.isIgnored || report.hasState
					&& report.isIgnored) && report.reasonIndex == 0) {
				Tools.showToast(report, "请选择理由");
				return;
			}else if(report.operation > 0 && report.reasonIndex == 0){
				Tools.showToast(report, "请选择理由");
				return;
			}
			
			if(report.hasState && !report.isIgnored || !report.hasState && report.isIgnored){
				String param = "type=";
				if(report.isIgnored){
					param = param + "ignore&cusCode="+report.code;
				}else{
					param = param + "restore&cusCode="+report.code;
				}
			}
		}else{
			// For any state other than "0", a reason is always required.
			if (report.reasonIndex == 0) {
				Tools.showToast(report, "请选择理由");
				return;
			}
		}
		
		String info = "";
		// If neither a reason nor an operation is set, nothing is posted and no toast is shown.
		// Otherwise info is the chosen reason, so a reasonIndex of 2 sends reasons[1]. The body
		// carries type, code, an empty content key, info and operation.
		if(report.reasonIndex != 0 || report.operation != 0 ){
			if (report.reasonIndex > 0) {
				info = report.reasons[report.reasonIndex-1];
			}
			String content = "type=" + report.type + "&code=" + report.code + "&content&info=" + info
					+ "&operation=" + report.operation;
			ReqInternet.in().doPost(StringManager.reportUrl, content, new ReportResultCallback(this, report));
		}
	}
}
