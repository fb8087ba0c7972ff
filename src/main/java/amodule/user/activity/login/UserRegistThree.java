/*
 * Final registration step. It takes phone_number and country_code from the extras before building
 * the frame, then finds a password field, a code field and a second password field chained with
 * IME next, next and done. Its submit button uses RegistSubmitClickListener.
 */
package amodule.user.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garretix.pregnancy.R;

public class UserRegistThree extends LoginActivity {
    EditText pswEdit;
    EditText codeEdit;
    EditText pswEdit1;
    private Button nextBtn;
	private TextView tipView;

    public String phoneNumber, countryCode, pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = this.getIntent().getExtras();
        // Without extras, phoneNumber and countryCode stay null.
        if (data != null) {
            phoneNumber = data.getString("phone_number");
            countryCode = data.getString("country_code");
        }
        initLoginAvtivity(this,"注册","加载中",R.layout.cO,R.layout.dp);
        initView();
    }

	private void initView() {
		pswEdit = (EditText) findViewById(R.id.ik);
		// IME order runs ik to il to im, and im ends input with Done.
		pswEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		tipView=(TextView)findViewById(R.id.nc);
        codeEdit = (EditText) findViewById(R.id.il);
		codeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        pswEdit1 = (EditText) findViewById(R.id.im);
		pswEdit1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nextBtn = (Button) findViewById(R.id.xK);
        nextBtn.setOnClickListener(submitClickListener);
	}

	/**
	 * Declared after the methods but initialized at construction, so it is non-null when initView
	 * attaches it.
	 */
	public View.OnClickListener submitClickListener = new RegistSubmitClickListener(this);
}
