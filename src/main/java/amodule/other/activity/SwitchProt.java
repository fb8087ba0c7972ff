/*
 * Debug screen for choosing the API host. onCreate checks the radio button whose text the current
 * StringManager.domain starts with and splits off the rest as the port. It then hands radio, key
 * and save events to DomainRadioListener, DomainKeyListener and DomainSaveClick, which share
 * selectedDomain, port and portInput with this activity. refreshUrl rebuilds the preview from
 * those two fields.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 切换服务器（调试用）：选域名、填端口，保存后所有请求改用新地址，并记住下次启动用。
 */
public class SwitchProt extends AllActivity {
	/** 选中的域名，如".app.example" */
	String selectedDomain = "";
	/** 端口，有时为":端口" */
	String port = "";
	/**
	 * Package-visible so the key and save listeners can read the typed port.
	 */
	EditText portInput;
	private TextView urlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("切换服务器", 2, 0, R.layout.cO, R.layout.a_switch_prot);
		RadioGroup domainGroup = (RadioGroup) findViewById(R.id.switch_prot_domains);
		portInput = (EditText) findViewById(R.id.switch_prot_port);
		urlView = (TextView) findViewById(R.id.switch_prot_url);
		// 选中当前使用的域名，其后的":端口"填进端口框
		RadioButton checked = (RadioButton) domainGroup.getChildAt(0);
		// If several buttons match, the last one in the group wins. If none match, the first
		// button stays checked.
		for (int i = 0; i < domainGroup.getChildCount(); i++) {
			RadioButton button = (RadioButton) domainGroup.getChildAt(i);
			if (StringManager.domain.startsWith(button.getText().toString())) {
				checked = button;
			}
		}
		selectedDomain = checked.getText().toString();
		// Example: domain ".app.example:8080" with button ".app.example" gives port ":8080". With
		// no match, port is "".
		port = StringManager.domain.startsWith(selectedDomain) ? StringManager.domain.substring(selectedDomain.length()) : "";
		// The box shows digits only, so ":8080" appears as "8080". The port field keeps its colon.
		portInput.setText(port.replace(":", ""));
		checked.setChecked(true);
		domainGroup.setOnCheckedChangeListener(new DomainRadioListener(this));
		portInput.setOnKeyListener(new DomainKeyListener(this));
		findViewById(R.id.switch_prot_save).setOnClickListener(new DomainSaveClick(this));
		refreshUrl();
	}

	/**
	 * 显示选好的接口地址
	 */
	void refreshUrl() {
		// Example: apiPrefix + ".app.example" + ":8080". An empty port leaves only prefix and
		// domain.
		urlView.setText(StringManager.apiPrefix + selectedDomain + port);
	}
}
