/*
 * When a radio button is checked, stores that button's label text as the selected domain and
 * refreshes the shown url.
 */
package amodule.other.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class DomainRadioListener implements RadioGroup.OnCheckedChangeListener {

	final SwitchProt prot;

	DomainRadioListener(SwitchProt prot) {
		this.prot = prot;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton button = (RadioButton) prot.findViewById(checkedId);
		prot.selectedDomain = button.getText().toString();
		prot.refreshUrl();
	}
}
