/*
 * Registration screen where the verification code is entered. onCreate reads the phone_number and
 * country_code extras, sets up the layout, finds the views and starts the resend countdown, then
 * attaches the code watcher and the clear listener. Fields with package access are read by the
 * listener and callback classes that are given this activity.
 */
package amodule.user.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

public class UserRegistTwo extends LoginActivity {
	private Button nextButton;
	EditText codeInput;
	Button resendButton;
	String phoneNumber;
	String countryCode;
	ImageView clearButton;
	View.OnClickListener nextClickListener = new VerifyCodeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			phoneNumber = bundle.getString("phone_number");
			countryCode = bundle.getString("country_code");
		}
		initLoginAvtivity(this, "注册", "加载中",R.layout.cO, R.layout.dq);
		initCodeViews();
		// Runs after initCodeViews because it uses codeInput and clearButton, which stay null
		// until that lookup.
		initCodeInputListener();
	}
	
	private void initCodeViews(){
		codeInput =(EditText) findViewById(R.id.E);
		clearButton = (ImageView) findViewById(R.id.D);
		resendButton = (Button) findViewById(R.id.ek);
		resendButton.setOnClickListener(new ResendCodeClickListener(this));
		startTimeCount(resendButton);
		nextButton = (Button) findViewById(R.id.xL);
		nextButton.setOnClickListener(nextClickListener);
	}
	
	private void initCodeInputListener(){
		codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));

		clearButton.setOnClickListener(new ClearVerifyCodeClickListener(this));
	}
	
}
