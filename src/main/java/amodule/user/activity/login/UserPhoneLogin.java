/*
 * Phone-and-SMS-code screen that logs in by default, or binds a phone when started with the extra
 * type = "bind". onCreate reads the extras before initLoginAvtivity, so the bind-mode title and
 * loading text reach the window title and overlay. Choosing a country returns through
 * onActivityResult and updates the dial-code label and the length cap. The code button runs the
 * shared countdown and SMSSDK request. Submitting either posts a phoneBind request or calls
 * LoginManager.loginByPhone.
 */
package amodule.user.activity.login;

import acore.logic.LoginManager;
import acore.tools.StringManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

public class UserPhoneLogin extends LoginActivity implements View.OnClickListener {

    public EditText phoneInput;
    public EditText codeInput;

    public Button loginButton;
    public Button codeButton;
    public Button clearButton;

    private String type = "";
    /**
     * Starts at "86", so the phone field is first capped at 11 characters.
     */
    private String countryCode = "86";
    private String loginText = "登录";
    private String titleText = "快捷登录";
    private String phoneNumber;
    private String verifyCode;

    private TextView loginText1;
    private TextView titleText1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("phone_number");
            type = bundle.getString("type");
            // Bind mode must be set before initLoginAvtivity, which copies loadingText into the
            // overlay and titleText into the window title.
            if (type != null && type.equals("bind")) {
                loadingText = "正在绑定";
                titleText = "手机绑定";
                loginText = "绑定";
            }
        }
        initLoginAvtivity(this, titleText, null, R.layout.cO, R.layout.an);
        initView();
    }

    private void initView() {
        clearButton = (Button) findViewById(R.id.bh);
        loginText1 = (TextView) findViewById(R.id.xy);
        titleText1 = (TextView) findViewById(R.id.xx);

        phoneInput = (EditText) findViewById(R.id.xu);
        codeInput = (EditText) findViewById(R.id.xB);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Both fields use the phone keypad, including the verification-code field.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

        codeButton = (Button) findViewById(R.id.xF);
        loginButton = (Button) findViewById(R.id.xw);
        loginButton.setText(loginText);
        findViewById(R.id.xz).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneLoginTextWatcher(this));
        setMaxLength(phoneInput, countryCode);
        // A prefilled number starts the countdown at once without a new SMSSDK request, so the
        // code button stays locked for 90 s.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            phoneInput.setText(phoneNumber);
            startTimeCount(codeButton);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xz:
                startActivityForResult(new Intent(this, CountryListActivity.class), requestCode);  //　　国家列表
                break;
            case R.id.xF:                //　　获取验证码
                requestVerifyCode();
                break;
            case R.id.xw:                //　　登录
                submitLogin();
                break;
            case R.id.bh:
                phoneInput.setText("");
                break;
        }
    }

    private void requestVerifyCode() {
        phoneNumber = phoneInput.getText().toString();
        if (isEqual(true, phoneNumber, 0, "请输入手机号")) {
            // The SMS request uses the current countryCode, so a country picked earlier is
            // applied.
            reqIdentifyCode(countryCode, phoneNumber, codeButton, parentActivity);
        }
    }

    private void submitLogin() {
        phoneNumber = phoneInput.getText().toString();
        verifyCode = codeInput.getText().toString();
        // Both fields must be non-empty, and only the first empty one is reported.
        if (isEqual(true, phoneNumber, 0, "请输入手机号") && isEqual(true, verifyCode, 0, "请输入验证码")) {
            // Shown before either request; a back press only hides it.
            loadingLayout.setVisibility(View.VISIBLE);
            if (type != null && type.equals("bind")) {
                String requestUrl = StringManager.setUserDataUrl;
                // Form body: p1 is the phone number, p2 the code, p3 the country code. For
                // example: type=phoneBind&p1=<phone>&p2=<code>&p3=86.
                String s = "type=" + "phoneBind" + "&p1=" + phoneNumber + "&p2=" + verifyCode + "&p3=" + countryCode;
                ReqInternet.in().doPost(requestUrl, s, new PhoneLoginCallback(this, this));
            } else {
                LoginManager.loginByPhone(parentActivity, phoneNumber, verifyCode, countryCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the country list returns without a selection, and the current country
        // is kept. A returned countryId of "1" shows "+1" and raises the cap to 50.
        if (requestCode == this.requestCode && data != null) {
            countryCode = data.getStringExtra("countryId");
            String country = data.getStringExtra("country");
            loginText1.setText("+" + countryCode);
            titleText1.setText(country);
            setMaxLength(phoneInput, countryCode);
        }
    }
}
