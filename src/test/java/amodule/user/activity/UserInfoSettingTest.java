/*
 * Exercises the screens that edit the user's nickname and signature. The first test drives them
 * from the Mine tab and checks the header, the user's home page and the stub server. The others
 * save a signature holding & = + and refuse a taken nickname. waitFinished polls until a screen
 * finishes, since saving answers asynchronously.
 */
package amodule.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import amodule.main.MainTab;
import amodule.main.activity.MainMine;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInfoSettingTest extends AppTest {

	/** A new nickname and signature from the user info screen show in the Mine header and on the user's home page. */
	@Test
	public void nicknameAndSignatureShowInHeader() {
		login("13800000001", "123456");
		ActivityController<MainTab> tabs = Robolectric.buildActivity(MainTab.class, new Intent(app(), MainTab.class)).setup();
		settle();
		MainTab.tabViews[4].performClick();
		settle();
		MainMine mine = (MainMine) tabs.get().tabActivities.get(4);
		assertEquals("小米妈妈", ((TextView) mine.findViewById(R.id.xg)).getText().toString());

		mine.findViewById(R.id.xh).performClick();
		// MainTab is paused while the info screens run and resumed after they close, so Mine shows
		// the header again with the new nickname.
		tabs.pause();
		final Activity info = next();
		LinearLayout rows = (LinearLayout) info.findViewById(R.id.myinfrmetion);
		// Row 0 opens the nickname screen and row 4 the signature screen.
		rows.getChildAt(0).performClick();
		final Activity nick = next();
		((EditText) nick.findViewById(R.id.et_nick_name)).setText("糖糖妈妈");
		nick.findViewById(R.id.bt_modify_nick_name).performClick();
		waitFinished(nick);
		rows.getChildAt(4).performClick();
		final Activity sign = next();
		((EditText) sign.findViewById(R.id.xn)).setText("三十周啦");
		sign.findViewById(R.id.xo).performClick();
		// Each edit screen must close before the next row is tapped, so both saves have reached
		// the server.
		waitFinished(sign);
		info.finish();
		tabs.resume();
		settle();

		assertEquals("糖糖妈妈", ((TextView) mine.findViewById(R.id.xg)).getText().toString());
		mine.findViewById(R.id.xc).performClick();
		Activity home = next();
		// texts() gathers every text under the decor view, so the signature may sit anywhere on
		// the home page.
		assertTrue(texts(home.getWindow().getDecorView()).contains("三十周啦"));
		assertEquals("三十周啦", ApiServer.store().user("u1001").get("info"));
	}

	/** A signature with & = + is saved as typed. */
	@Test
	public void aSignatureWithSignsIsSavedAsTyped() {
		login("13800000001", "123456");
		ModifySign sign = launch(ModifySign.class, new Intent(app(), ModifySign.class));
		((EditText) sign.findViewById(R.id.xn)).setText("糖&糖=1+1");
		sign.findViewById(R.id.xo).performClick();
		waitFinished(sign);
		// The store must hold the exact typed string, signs included.
		assertEquals("糖&糖=1+1", ApiServer.store().user("u1001").get("info"));
	}

	/** A nickname another user has is refused with the server's message; the screen stays open and nothing changes. */
	@Test
	public void takenNicknameIsRefused() {
		login("13800000001", "123456");
		// The name extra carries the current nickname, which must remain the stored one after the
		// refusal.
		ModifyNickName nick = launch(ModifyNickName.class, new Intent(app(), ModifyNickName.class).putExtra("name", "小米妈妈"));
		((EditText) nick.findViewById(R.id.et_nick_name)).setText("豆豆妈");
		nick.findViewById(R.id.bt_modify_nick_name).performClick();
		waitFor("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "昵称已被使用".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(nick.isFinishing());
		assertEquals("小米妈妈", ApiServer.store().user("u1001").get("nick_name"));
	}

	/**
	 * isFinishing turns true once the screen calls finish, which these screens do after a
	 * successful save.
	 */
	private static void waitFinished(final Activity screen) {
		waitFor(screen.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}
}
