/*
 * Submits the final registration form of UserRegistThree. The nickname is read from pswEdit, the
 * password from codeEdit and the confirmation from pswEdit1. Nickname and password must each pass
 * isEqual with its not-empty message, and the confirmation must equal the password exactly, or a
 * mismatch toast is shown and nothing is sent.
 */
package amodule.user.activity.login;

import acore.logic.LoginManager;
import acore.tools.Tools;

import android.view.View;

class RegistSubmitClickListener implements View.OnClickListener {
	final UserRegistThree three;

	RegistSubmitClickListener(UserRegistThree three) {
		this.three = three;
	}

	@Override
	public void onClick(View v) {
		String nickname = three.pswEdit.getText().toString();
		String password = three.codeEdit.getText().toString();
		String confirmPassword = three.pswEdit1.getText().toString();
		if (three.isEqual(true, nickname, 0, "昵称不能为空")
				&& three.isEqual(true, password, 0, "密码不能为空")) {
			if (!confirmPassword.equals(password)) {
				Tools.showToast(three, "两次输入密码不一致");
				return;
			}
			// The loading layout appears only after every check passes; registerByPhone also
			// receives the phone number and country code held by UserRegistThree.
			three.loadingLayout.setVisibility(View.VISIBLE);
			LoginManager.registerByPhone(three.parentActivity, three.phoneNumber, nickname, password,
					confirmPassword, three.countryCode);
		}
	}
}
