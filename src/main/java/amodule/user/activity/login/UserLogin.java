/*
 * Account-and-password login screen. onCreate sets up the shared login frame with title "登录", then
 * finds the two inputs and registers this activity as the click listener for eight views. onClick
 * dispatches by view id to third-party login, account login, password recovery, registration,
 * phone login, or clearing the account field.
 */
package amodule.user.activity.login;

import acore.logic.LoginManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garretix.pregnancy.R;

public class UserLogin extends LoginActivity implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Third argument null keeps the default loading text.
        initLoginAvtivity(this, "登录", null, R.layout.cO, R.layout.F);
        initView();
        bindClicks();
    }

    private void initView() {
        accountInput = (EditText) findViewById(R.id.wJ);
        passwordInput = (EditText) findViewById(R.id.wN);
        accountInput.addTextChangedListener(new UserLoginTextWatcher(this));
    }

    private void bindClicks() {
        findViewById(R.id.wO).setOnClickListener(this);
        findViewById(R.id.wR).setOnClickListener(this);
        findViewById(R.id.wQ).setOnClickListener(this);
        findViewById(R.id.xw).setOnClickListener(this);
        findViewById(R.id.wp).setOnClickListener(this);
        findViewById(R.id.wq).setOnClickListener(this);
        findViewById(R.id.wo).setOnClickListener(this);
        findViewById(R.id.bh).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wO:                //　QQ登录
                goQQLogin(view);
                break;
            case R.id.wR:
                goWeiXinLogin(view);
                break;
            case R.id.wQ:
                goSinaLogin(view);
                break;
            case R.id.xw:                //　账号登录
                doLogin();
                break;
            case R.id.wp:        //　忘记密码
                startActivity(new Intent(this, FindPassword.class));
                break;
            case R.id.wq:                //　注册
                startActivity(new Intent(this, UserRegistOne.class));
                break;
            case R.id.wo:
                startActivity(new Intent(this, UserPhoneLogin.class));
                break;
            case R.id.bh:
                // The bh view only clears the account field; the password field is not touched.
                accountInput.setText("");
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // isEqual(true, s, 0, ...) passes only non-empty text. && stops at the first empty field,
        // so only one toast appears and no login starts.
        if (isEqual(true, account, 0, "请输入账号") && isEqual(true, password, 0, "请输入密码")) {
            LoginManager.loginByAccount(this, account, password);
        }
    }
}
