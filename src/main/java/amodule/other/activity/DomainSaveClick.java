/*
 * On save, reads the port field again and joins it to the selected domain, so "host" and "8080"
 * give "host:8080". It applies the result through changeUrl, stores it under appInfo/domain in
 * shared preferences, and closes the screen.
 */
package amodule.other.activity;

import acore.tools.FileManager;
import acore.tools.StringManager;

import android.view.View;

class DomainSaveClick implements View.OnClickListener {

	final SwitchProt prot;

	DomainSaveClick(SwitchProt prot) {
		this.prot = prot;
	}

	@Override
	public void onClick(View v) {
		prot.port = prot.portInput.getText().toString();
		if (prot.port.length() > 0) {
			prot.port = ":" + prot.port;
		}
		StringManager.changeUrl(prot.selectedDomain + prot.port);
		FileManager.saveShared(prot, "appInfo", "domain",
				prot.selectedDomain + prot.port);
		prot.finish();
	}
}
