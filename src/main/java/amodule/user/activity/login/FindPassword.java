/*
 * Password recovery screen: it collects the phone number, the new password twice and a
 * verification code, requests the code, and submits the reset through LoginManager. The country
 * code starts at 86 and is replaced by whatever the country list returns. Both the code request
 * and the submit read it, and it sets the phone field's length limit. Submit checks stop at the
 * first problem and show one toast.
 */
package amodule.user.activity.login;

import acore.logic.LoginManager;
import acore.tools.Tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 找回密码
 */
public class FindPassword extends LoginActivity implements View.OnClickListener {
	private EditText phoneEdit, newPasswordEdit, confirmPasswordEdit,identifyCodeEdit;
	Button clearPhoneButton;
	private Button getCodeButton,submitButton;
	/**
	 * Sent as p4 on submit and passed to the code request; changes only through onActivityResult.
	 */
	private String countryCode = "86";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the title and layouts before initView, whose findViewById calls need those views in
		// place.
		initLoginAvtivity(this, "找回密码", null, R.layout.cO, R.layout.E);
		initView();
	}

	
	private void initView(){
		clearPhoneButton=((Button)findViewById(R.id.bh));
		findViewById(R.id.vu).setOnClickListener(this);
		phoneEdit=((EditText) findViewById(R.id.vn));
		newPasswordEdit=((EditText) findViewById(R.id.vm));
		confirmPasswordEdit=((EditText) findViewById(R.id.vo));
		identifyCodeEdit=((EditText) findViewById(R.id.vl));
		getCodeButton=((Button) findViewById(R.id.vp));
		submitButton=((Button) findViewById(R.id.vi));
		
		clearPhoneButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new FindPasswordTextWatcher(this));
		// The phone length limit depends on the country code and is applied again after a country
		// is picked.
		setMaxLength(phoneEdit,countryCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vi:
			submitFindPassword();
			break;
		case R.id.vu:
			Intent countyIntent =  new Intent(this, CountryListActivity.class);
			startActivityForResult(countyIntent, requestCode);
			break;
		case R.id.bh:
			phoneEdit.setText("");
			break;
		case R.id.vp:
			requestIdentifyCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestIdentifyCode() {
		String phoneNumber = phoneEdit.getText().toString();
		if (isEqual(true,phoneNumber,0,"请输入手机号")) {
			reqIdentifyCode(countryCode,phoneNumber, getCodeButton, parentActivity);
		}
	}

	/**
	 * 提交找回密码信息
	 */
	private void submitFindPassword() {
		String phoneString = phoneEdit.getText().toString();
		String newPasswordString = newPasswordEdit.getText().toString();
		String confirmPasswordString = confirmPasswordEdit.getText().toString();
		String identifyCodeString = identifyCodeEdit.getText().toString();

		// Only the first failing check toasts; for example, an empty code with mismatched
		// passwords reports only the mismatch.
		if (phoneString.length() <= 0) {
			Tools.showToast(this, "请输入手机号");
		} else if (newPasswordString.length() <= 0) {
			Tools.showToast(this, "请输入新密码");
		} else if (confirmPasswordString.length() <= 0) {
			Tools.showToast(this, "请再次输入密码");
		} else if (newPasswordString.length() != confirmPasswordString.length()
				|| !newPasswordString.equals(confirmPasswordString)) {
			Tools.showToast(this, "两次输入的密码不一样");
		} else if (identifyCodeString.length() <= 0) {
			Tools.showToast(this, "请输入验证码");
		} else {
			// Builds the request body: p1 is the phone, p3 the code, p4 the country code, and p5
			// and p6 the two passwords. Only the passwords are Uri-encoded, so phone and code go
			// in as typed.
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("type=retpwd&p1=");
			stringBuffer.append(phoneString);
			stringBuffer.append("&p3=");
			stringBuffer.append(identifyCodeString);
			stringBuffer.append("&p4=");
			stringBuffer.append(countryCode);
			stringBuffer.append("&p5=");
			stringBuffer.append(Uri.encode(newPasswordString));
			stringBuffer.append("&p6=");
			stringBuffer.append(Uri.encode(confirmPasswordString));
			// The loading layout is shown before the findPwd call.
			loadingLayout.setVisibility(View.VISIBLE);
			LoginManager.findPwd(this, stringBuffer.toString());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is accepted only when its resultCode equals this screen's requestCode, so the
		// country list must send that value back as its result code.
		if(resultCode==this.requestCode){
			// countryId becomes the new country code, shown with a leading "+" and used for the
			// length limit.
			countryCode = data.getStringExtra("countryId");
			String country = data.getStringExtra("country");
			((TextView)findViewById(R.id.vk)).setText(country);
			((TextView)findViewById(R.id.vF)).setText("+"+countryCode);
			setMaxLength(phoneEdit,countryCode);
		}
	}
	
}
