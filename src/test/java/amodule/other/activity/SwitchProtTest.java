/*
 * Checks the server switch that MainMine opens. Choosing the local option with port 80 and saving
 * finishes the screen and moves request URLs onto that host. A login made afterwards is answered
 * through that host. After the in-memory domain is reset, a new Welcome launch restores the saved
 * domain.
 */
package amodule.other.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;

import acore.logic.LoginManager;
import acore.tools.StringManager;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import com.garretix.pregnancy.Welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server switch that MainMine opens. */
public class SwitchProtTest extends AppTest {

	@After
	public void backToTheUsualServer() {
		// The domain lives in StringManager's static state. Without this reset, the switched host
		// would carry over to later tests run in the same process.
		StringManager.changeUrl(StringManager.domainSuffix);
	}

	@Test
	public void theSavedDomainIsWhereTheAppSendsItsRequests() {
		SwitchProt screen = launch(SwitchProt.class, new Intent(app(), SwitchProt.class));
		((RadioButton) screen.findViewById(R.id.switch_prot_local)).setChecked(true);
		((EditText) screen.findViewById(R.id.switch_prot_port)).setText("80");
		screen.findViewById(R.id.switch_prot_save).performClick();
		assertTrue(screen.isFinishing());
		// replaceUrl maps userUrl onto the newly saved base.
		assertEquals("http://api@127.0.0.1:80/v1/user/getUser", StringManager.replaceUrl(StringManager.userUrl));
		// the app's requests now go there, and the server answers them
		login("13800000001", "123456");
		assertEquals("u1001", LoginManager.userInfo.get("code"));

		// a new start keeps the saved domain
		StringManager.changeUrl(StringManager.domainSuffix);
		launch(Welcome.class, new Intent(app(), Welcome.class));
		assertEquals("http://api@127.0.0.1:80", StringManager.apiBaseUrl);
	}
}
