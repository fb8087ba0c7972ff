/*
 * Builds and resumes UserLogin, then pauses it, and waits until the ApiServer holds a stat ping
 * whose path contains UserLogin,0 while XHClick.statPath is empty, so the stay was both sent and
 * no longer pending.
 */
package acore.logic;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import amodule.user.activity.login.UserLogin;
import apptest.AppTest;
import stub.server.ApiServer;

/** The page statistics: leaving a screen sends its stay to the stat host. */
public class XHClickTest extends AppTest {

	@Test
	public void leavingAScreenSendsItsStay() {
		Robolectric.buildActivity(UserLogin.class, new Intent(app(), UserLogin.class)).setup().pause();
		waitFor("stat ping of UserLogin, then nothing left to send", new Callable<Boolean>() {
			public Boolean call() {
				boolean sent = false;
				for (Map<String, Object> ping : ApiServer.store().statPings)
					sent |= String.valueOf(ping.get("path")).contains("UserLogin,0");
				return sent && XHClick.statPath.isEmpty();
			}
		});
	}
}
