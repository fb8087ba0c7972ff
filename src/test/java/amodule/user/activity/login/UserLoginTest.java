/*
 * Drives the login screen's flows end to end through the AppTest helpers. Each test launches
 * UserLogin, fills fields with type, and clicks buttons. It follows the screen the app starts with
 * next() or await, then polls the main looper with waitFor until LoginManager or a toast shows the
 * outcome. SMS codes are read back with SMSSDK.getLastCode only after the send button was clicked,
 * so the click must come first. Results are checked both in LoginManager.userInfo and in the
 * records of ApiServer.store().
 */
package amodule.user.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.LoginManager;
import apptest.AppTest;
import cn.smssdk.SMSSDK;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, account and phone login from the login screen. */
public class UserLoginTest extends AppTest {

	@Test
	public void registerInThreeStepsThenLogInWithThePassword() {
		// launch settles the looper, so requests made at start are answered before the first
		// click.
		UserLogin login = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		login.findViewById(R.id.wq).performClick();
		// next() starts the activity the click asked for; the cast throws if the click opened
		// another screen.
		UserRegistOne one = (UserRegistOne) next();
		type(one, R.id.xI, "13900000009");
		one.findViewById(R.id.xH).performClick();
		// The second step starts only once the request sent by the click is answered, so await
		// polls for it where next() could still return null.
		UserRegistTwo two = await(UserRegistTwo.class);
		// The code exists only because the click on xH above sent one for this number.
		type(two, R.id.E, SMSSDK.getLastCode("13900000009"));
		two.findViewById(R.id.xL).performClick();
		UserRegistThree three = await(UserRegistThree.class);
		type(three, R.id.ik, "新妈妈");
		type(three, R.id.il, "abc123");
		type(three, R.id.im, "abc123");
		three.findViewById(R.id.xK).performClick();
		// Registration finishes asynchronously; waitFor polls isLogin up to 250 times, about 20 ms
		// apart, and fails after that.
		waitFor("registered", new Callable<Boolean>() {
			public Boolean call() {
				return LoginManager.isLogin();
			}
		});
		// The stored code of the new record must equal the app's user code, proving the app logged
		// in as the account just made.
		Map<String, Object> user = Store.find(ApiServer.store().users, "tel", "13900000009");
		assertEquals("新妈妈", user.get("nick_name"));
		assertEquals(user.get("code"), LoginManager.userInfo.get("code"));
		assertTrue(three.isFinishing());

		// Clearing userInfo first makes the next assertion depend on the password login alone, not
		// on the session from registration.
		LoginManager.userInfo.clear();
		login("13900000009", "abc123");
		assertEquals(user.get("code"), LoginManager.userInfo.get("code"));
	}

	@Test
	public void aWrongPasswordShowsTheMessageAndLeavesTheUserOut() {
		UserLogin login = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		// 654321 differs from 123456, the seed password of 13800000001, so the server refuses it.
		type(login, R.id.wJ, "13800000001");
		type(login, R.id.wN, "654321");
		login.findViewById(R.id.xw).performClick();
		// Any toast ends the wait; its exact text is asserted afterwards.
		waitFor("refusal", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginManager.isLogin());
		// On refusal the screen stays open, unlike the success paths, which finish their screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void phoneLoginWithTheSmsCode() {
		UserLogin login = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		login.findViewById(R.id.wo).performClick();
		UserPhoneLogin phone = (UserPhoneLogin) next();
		type(phone, R.id.xu, "13800000001");
		phone.findViewById(R.id.xF).performClick();
		String code = SMSSDK.getLastCode("13800000001");
		// The code typed always differs from the one sent: "1000" gives "1001", anything else
		// gives "1000", so the first attempt is refused.
		type(phone, R.id.xB, code.equals("1000") ? "1001" : "1000");
		phone.findViewById(R.id.xw).performClick();
		waitFor("refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(LoginManager.isLogin());

		// The real code is typed on the same screen, which the refusal left open.
		type(phone, R.id.xB, code);
		phone.findViewById(R.id.xw).performClick();
		waitFor("phone login", new Callable<Boolean>() {
			public Boolean call() {
				return LoginManager.isLogin();
			}
		});
		// The seed account 13800000001 has the user code u1001 in the store.
		assertEquals("u1001", LoginManager.userInfo.get("code"));
		assertTrue(phone.isFinishing());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() {
		resetPassword("newpw1");
		// After the reset the app is logged in as u1002, the account of 13800000002, and the store
		// holds the new password unchanged.
		assertEquals("u1002", LoginManager.userInfo.get("code"));
		assertEquals("newpw1", ApiServer.store().user("u1002").get("password"));
	}

	/** A password with + & % is stored as typed when reset, and logs in as typed. */
	@Test
	public void aPasswordWithSignsIsKeptAsTyped() {
		// + & and % carry meaning in URL-encoded form data, so the password must survive the
		// request both when set and when used to log in.
		resetPassword("a+b&c%41");
		assertEquals("a+b&c%41", ApiServer.store().user("u1002").get("password"));
		LoginManager.userInfo.clear();
		login("13800000002", "a+b&c%41");
		assertEquals("u1002", LoginManager.userInfo.get("code"));
	}

	/** The login and phone-login screens show their own forms alone, with no date picker or empty button of another screen. */
	@Test
	public void loginScreensShowTheirFormsAlone() {
		UserLogin login = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		// texts gathers the visible, non-empty TextView texts in layout order, so this also checks
		// their order and that nothing else is shown.
		assertEquals(Arrays.asList("登录", "手机快捷登录", "注册", "忘记密码", "QQ登录", "微信登录", "微博登录"), texts(login.findViewById(R.id.pg)));
		login.findViewById(R.id.wo).performClick();
		UserPhoneLogin phone = (UserPhoneLogin) next();
		assertEquals(Arrays.asList("国家和地区", "中国", "+86", "获取验证码", "登录"), texts(phone.findViewById(R.id.pg)));
	}

	/** Resets the password of 13800000002 from the login screen with the SMS code. */
	private static void resetPassword(String password) {
		// The steps keep the order of the form: number, send click, code read back, both password
		// fields, submit.
		UserLogin login = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		login.findViewById(R.id.wp).performClick();
		FindPassword find = (FindPassword) next();
		type(find, R.id.vn, "13800000002");
		find.findViewById(R.id.vp).performClick();
		type(find, R.id.vl, SMSSDK.getLastCode("13800000002"));
		type(find, R.id.vm, password);
		type(find, R.id.vo, password);
		find.findViewById(R.id.vi).performClick();
		// The success toast marks the end; callers then check the store and the login.
		waitFor("reset", new Callable<Boolean>() {
			public Boolean call() {
				return "修改成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Throws ClassCastException if the id does not name an EditText on that screen.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The screen the app starts once its request is answered. */
	private static <T extends Activity> T await(final Class<T> type) {
		// peekNextStartedActivity reads the queued start without taking it. The class-name match
		// skips an unrelated start, and next() then takes and launches the matching one.
		waitFor(type.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(app()).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(type.getName());
			}
		});
		return type.cast(next());
	}
}
