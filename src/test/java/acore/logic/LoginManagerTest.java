/*
 * Tests auto login on a fresh Welcome start: after a real login, clearing the in-memory userInfo
 * and launching Welcome must log the saved user back in, while a server whose sessions were
 * cleared makes the app log out and empty the saved userCode.
 */
package acore.logic;

import android.content.Intent;

import org.junit.Test;

import java.util.concurrent.Callable;

import acore.tools.FileManager;
import apptest.AppTest;
import com.garretix.pregnancy.Welcome;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The auto login of a new start (Welcome) with the saved user. */
public class LoginManagerTest extends AppTest {

	@Test
	public void aNewStartLogsTheSavedUserIn() {
		login("13800000001", "123456");
		final String before = LoginManager.userInfo.get("userCode");
		LoginManager.userInfo.clear();
		launch(Welcome.class, new Intent(app(), Welcome.class));
		waitFor("auto login", new Callable<Boolean>() {
			public Boolean call() {
				// A userCode different from the earlier one shows a new login happened rather than
				// old state surviving.
				return LoginManager.isLogin() && !before.equals(LoginManager.userInfo.get("userCode"));
			}
		});
		assertEquals("u1001", LoginManager.userInfo.get("code"));
		assertTrue(ApiServer.store().sessions.containsKey(LoginManager.userInfo.get("userCode")));
	}

	@Test
	public void aSavedUserTheServerRefusesIsLoggedOut() {
		login("13800000001", "123456");
		LoginManager.userInfo.clear();
		ApiServer.store().sessions.clear();
		launch(Welcome.class, new Intent(app(), Welcome.class));
		waitFor("refused auto login", new Callable<Boolean>() {
			public Boolean call() {
				return !LoginManager.isLogin() && "".equals(FileManager.loadShared(app(), "common", "userCode"));
			}
		});
	}
}
