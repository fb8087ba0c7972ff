/*
 * Text watcher on UserRegistTwo's code input that shows the clear button while the code has any
 * character and hides it when the code is empty; the setText("") in ClearVerifyCodeClickListener
 * also passes through here.
 */
package amodule.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码变化监听器
 *
 */
class VerifyCodeTextWatcher implements TextWatcher {
	final UserRegistTwo two;
	VerifyCodeTextWatcher(UserRegistTwo two) {
		this.two = two;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String verifyCode = s.toString();
		if (verifyCode.length() > 0) {
			two.clearButton.setVisibility(View.VISIBLE);
		} else {
			two.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
