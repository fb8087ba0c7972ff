/*
 * Screen for changing the nickname. The intent's "name" extra prefills the input with the cursor
 * at the end. The button posts the trimmed name to the user-data endpoint, and
 * ModifyNickNameCallback handles the reply.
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
 * 昵称修改界面
 */
public class ModifyNickName extends AllActivity implements View.OnClickListener {

	private EditText	nameInput;			// 昵称输入控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("name");
		}
		initActivity("修改昵称", 2, 0, R.layout.cO, R.layout.c_user_modify_nickname);
		nameInput = (EditText) findViewById(R.id.et_nick_name);
		if (name != null && name.length() > 0) {
			nameInput.setText(name);
			nameInput.setSelection(name.length());
		}
		findViewById(R.id.bt_modify_nick_name).setOnClickListener(this);
	}

	/**
	 * 提交昵称，成功后关闭（ModifyNickNameCallback）
	 */
	private void submitNickName() {
		// Trimming first means input made only of spaces counts as empty and is rejected locally
		// without a request.
		String name = nameInput.getText().toString().trim();
		if (name.length() == 0) {
			Tools.showToast(this, "请输入昵称");
		} else {
			// Uri.encode escapes characters such as & and = so the name cannot break the form
			// parameters.
			String param = "type=nickName&p1=" + Uri.encode(name);
			ReqInternet.in().doPost(StringManager.setUserDataUrl, param, new ModifyNickNameCallback(this, this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_modify_nick_name:
			submitNickName();
			break;
		}
	}
}
