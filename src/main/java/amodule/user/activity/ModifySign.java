/*
 * Signature edit screen: it fills an EditText with the value passed under the "sgin" extra and
 * watches its length with SignLengthWatcher. Tapping xo posts the current text to the user-data
 * URL, and ModifySignCallback handles the reply.
 */
package amodule.user.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

/**
 * 个性签名修改界面
 */
public class ModifySign extends AllActivity implements View.OnClickListener{

	private EditText	signInput;			// 个性签名输入控件
	private String		sign = "";			// 个性签名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// getString yields null when the key is absent, which the null and length check below
			// allows for.
			sign = bundle.getString("sgin");
		}
		initActivity("个性签名", 2,0,R.layout.cO,R.layout.dl);
		signInput = (EditText) findViewById(R.id.xn);
		signInput.addTextChangedListener(new SignLengthWatcher(this));
		if (sign != null && sign.length() > 0) {
			signInput.setText(sign);
		}
		findViewById(R.id.xo).setOnClickListener(this);
	}

	/**
	 * 提交签名
	 */
	protected void submitSign() {
		// Copies the current input into sign before posting, even when it is empty.
		sign = signInput.getText().toString();
		// Posts type=info with the input text, URL-encoded, as p1.
		String param = "type=info&p1="+Uri.encode(sign);
		ReqInternet.in().doPost(StringManager.setUserDataUrl, param, new ModifySignCallback(this, this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xo://提交
			submitSign();
			break;
		}
	}

}
