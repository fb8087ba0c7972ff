/*
 * Screen for changing the password. The three inputs are checked locally before both passwords are
 * posted to the user-data endpoint, and ModifyPasswordCallback handles the reply.
 */
package amodule.user.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

/**
 * 修改密码界面：原密码、新密码、确认新密码
 */
public class ModifyPassword extends AllActivity implements View.OnClickListener {

	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("修改密码", 2, 0, R.layout.cO, R.layout.c_user_modify_password);
		oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
		newPasswordInput = (EditText) findViewById(R.id.et_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
		findViewById(R.id.bt_modify_password).setOnClickListener(this);
	}

	/**
	 * 提交修改，成功后关闭（ModifyPasswordCallback）
	 */
	private void submitPassword() {
		// Passwords are not trimmed, so leading and trailing spaces count as characters.
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		// Checks run in order and stop at the first failure. An empty confirmation is caught by
		// the mismatch check, since the new password is already known to be non-empty.
		if (oldPassword.length() == 0) {
			Tools.showToast(this, "请输入原密码");
		} else if (newPassword.length() == 0) {
			Tools.showToast(this, "请输入新密码");
		} else if (!newPassword.equals(confirmPassword)) {
			Tools.showToast(this, "两次输入的密码不一样");
		} else {
			// Each value is Uri-encoded so characters such as & or + stay inside p1 and p2.
			String param = "type=password&p1=" + Uri.encode(oldPassword) + "&p2=" + Uri.encode(newPassword);
			ReqInternet.in().doPost(StringManager.setUserDataUrl, param, new ModifyPasswordCallback(this, this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_modify_password:
			submitPassword();
			break;
		}
	}
}
