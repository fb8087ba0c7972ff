/*
 * Runs on each key event in the port field. It rebuilds SwitchProt's port, prefixed with ":" when
 * the field is not empty, and refreshes the shown url.
 */
package amodule.other.activity;

import android.view.KeyEvent;
import android.view.View;

class DomainKeyListener implements View.OnKeyListener {
	final SwitchProt prot;

	DomainKeyListener(SwitchProt prot) {
		this.prot = prot;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		prot.port = prot.portInput.getText().toString();
		if (prot.port.length() > 0) {
			prot.port = ":" + prot.port;
		}
		prot.refreshUrl();
		// Returning false leaves the key to the field, so typing still works.
		return false;
	}
}
