/*
 * Covers account settings against the stub ApiServer. Logging out clears LoginManager.userInfo,
 * the saved userCode and the server session. A changed password is the one a new login accepts,
 * and message switches keep their states on a new screen. A refused account info call still
 * removes the loading cover. openSettings launches MainTab before UserAccountSetting, as the app
 * runs them.
 */
package amodule.user.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.tools.FileManager;
import acore.widget.SwitchButton;
import amodule.main.MainTab;
import amodule.user.activity.ModifyPassword;
import amodule.user.activity.MyMsgInformSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account settings: log out, change the password, message settings. */
public class UserAccountSettingTest extends AppTest {

	@Test
	public void logoutClearsTheUser() {
		login("13800000001", "123456");
		// Read before logout, since logout empties userInfo.
		String userCode = LoginManager.userInfo.get("userCode");
		final UserAccountSetting setting = openSettings();
		setting.findViewById(R.id.wM).performClick();
		waitFor("logout answer", new Callable<Boolean>() {
			public Boolean call() {
				return setting.isFinishing();
			}
		});
		assertTrue(LoginManager.userInfo.isEmpty());
		assertEquals("", FileManager.loadShared(app(), "common", "userCode"));
		assertFalse(ApiServer.store().sessions.containsKey(userCode));
		assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChangedPasswordIsTheOneThatLogsIn() {
		login("13800000001", "123456");
		UserAccountSetting setting = openSettings();
		final LinearLayout account = (LinearLayout) setting.findViewById(R.id.wr);
		// The rows are tapped only after the account info has filled in their labels.
		waitFor("account info", new Callable<Boolean>() {
			public Boolean call() {
				return "修改密码".equals(((TextView) account.getChildAt(2).findViewById(R.id.xP)).getText().toString());
			}
		});
		// The row tagged 1 opens ModifyPassword.
		account.findViewWithTag("1").performClick();
		final ModifyPassword modify = (ModifyPassword) next();
		((EditText) modify.findViewById(R.id.et_old_password)).setText("123456");
		((EditText) modify.findViewById(R.id.et_new_password)).setText("qwe789");
		((EditText) modify.findViewById(R.id.et_confirm_password)).setText("qwe789");
		modify.findViewById(R.id.bt_modify_password).performClick();
		waitFor("changed", new Callable<Boolean>() {
			public Boolean call() {
				return modify.isFinishing();
			}
		});

		// The user is cleared so the next login starts afresh and must succeed with the new
		// password.
		LoginManager.userInfo.clear();
		login("13800000001", "qwe789");
		assertEquals("u1001", LoginManager.userInfo.get("code"));
	}

	@Test
	public void messageSettingsSurviveARestart() {
		login("13800000001", "123456");
		// The row tagged 2 opens the message settings.
		openSettings().findViewById(R.id.wt).findViewWithTag("2").performClick();
		MyMsgInformSetting screen = (MyMsgInformSetting) next();
		// Each tap flips a switch. The later launch finds new message and zan off and the two
		// inform switches on, so zan and new message started on and the inform switches off.
		screen.findViewById(R.id.sb_zan).performClick();
		screen.findViewById(R.id.sb_inform_sing).performClick();
		screen.findViewById(R.id.sb_inform_shock).performClick();
		screen.findViewById(R.id.sb_new_msg).performClick();
		// With new message off, the detail settings are hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_msg_detail).getVisibility());
		screen.finish();
		settle();

		// A new launch reads the stored values, showing that the switches survive the screen.
		Activity again = launch(MyMsgInformSetting.class, new Intent(app(), MyMsgInformSetting.class));
		assertFalse(((SwitchButton) again.findViewById(R.id.sb_new_msg)).isChecked());
		assertFalse(((SwitchButton) again.findViewById(R.id.sb_zan)).isChecked());
		assertTrue(((SwitchButton) again.findViewById(R.id.sb_inform_sing)).isChecked());
		assertTrue(((SwitchButton) again.findViewById(R.id.sb_inform_shock)).isChecked());
		assertEquals(View.GONE, again.findViewById(R.id.ll_msg_detail).getVisibility());
	}

	/** When the server refuses the account info (the session ended there), the loading cover still goes. */
	@Test
	public void aRefusedAccountInfoUncoversTheSettings() {
		login("13800000001", "123456");
		launch(MainTab.class, new Intent(app(), MainTab.class));
		// With no sessions and an empty reqToken, the server refuses the account info the screen
		// asks for on launch.
		ApiServer.store().sessions.clear();
		LoadManager.reqToken = "";
		final UserAccountSetting setting = launch(UserAccountSetting.class, new Intent(app(), UserAccountSetting.class));
		waitFor("loading cover gone", new Callable<Boolean>() {
			public Boolean call() {
				return setting.loadingLayout.getVisibility() == View.GONE;
			}
		});
	}

	/** The settings as MainMine opens them, with the app running. */
	private static UserAccountSetting openSettings() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
		return launch(UserAccountSetting.class, new Intent(app(), UserAccountSetting.class));
	}
}
