/*
 * First registration step: a phone-number field with a country picker and a clear button. The next
 * button is handled by RegistPhoneClickListener and the country view by
 * OpenCountryListClickListener. A country picked in the list returns through onActivityResult,
 * which updates the dial-code and country-name labels and reapplies the length cap.
 */
package amodule.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garretix.pregnancy.R;

public class UserRegistOne extends LoginActivity {
    EditText phoneInput;
    Button nextButton;
    Button clearButton;

    TextView countryCodeView;
    private TextView countryView;
    private TextView countryNameView;

    String countryCode = "86";
    /**
     * Field initializers run at construction, before onCreate, so these listeners exist before any
     * view lookup; initView and bindClicks attach them.
     */
    View.OnClickListener nextClickListener = new RegistPhoneClickListener(this);
	View.OnClickListener countryClickListener= new OpenCountryListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "加载中" replaces the default overlay text for this screen.
        initLoginAvtivity(this,"注册","加载中",R.layout.cO,R.layout.do__2);
        initView();
        bindClicks();
    }


	private void initView() {
        clearButton = (Button) findViewById(R.id.bh);
        countryView = (TextView) findViewById(R.id.br);
        countryCodeView = (TextView) findViewById(R.id.bs);
        phoneInput = (EditText) findViewById(R.id.xI);
        nextButton = (Button) findViewById(R.id.xH);
        nextButton.setOnClickListener(nextClickListener);
        countryNameView=(TextView)findViewById(R.id.bq);
        setMaxLength(phoneInput, countryCode);
    }

    private void bindClicks() {
        countryView.setOnClickListener(countryClickListener);
        phoneInput.addTextChangedListener(new RegistPhoneTextWatcher(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the shared requestCode and ignores a null result, then sets the "+code" label,
        // the country name and the new length cap.
        if (requestCode == this.requestCode && data != null) {
            countryCode = data.getStringExtra("countryId");
            String country = data.getStringExtra("country");
            countryCodeView.setText("+"+countryCode);
            countryNameView.setText(country);
            setMaxLength(phoneInput,countryCode);
        }
    }
}
