package amodule.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.activity.MainHome;
import amodule.main.activity.MainMine;
import amodule.main.activity.MainQuan;
import amodule.main.activity.MainSurprised;
import amodule.user.activity.MessageCenter;
import amodule.user.activity.StatusChange;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import com.garretix.pregnancy.Welcome;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainTab: its five tabs, the exit dialog and the unread badge on the message tab. */
public class MainTabTest extends AppTest {

	@Test
	public void eachTabShowsItsOwnContent() {
		MainTab tab = start();
		Activity quan = show(tab, 1, MainQuan.class, "热门", "备孕妈妈交流", "备孕期间可以喝咖啡吗");
		Activity surprised = show(tab, 2, MainSurprised.class, "猜你喜欢");
		assertEquals(View.VISIBLE, surprised.findViewById(R.id.sI).getVisibility());
		assertEquals(2, ((ViewGroup) surprised.findViewById(R.id.sK)).getChildCount()); // one dot a jingxi ad
		show(tab, 3, MessageCenter.class, "当您登录后\n相关消息会在这里显示");
		show(tab, 4, MainMine.class, "登录 / 注册", "备孕");
		show(tab, 0, MainHome.class, "备孕食谱", "热门帖子");
	}

	/** A stage changed from the Mine tab (我的状态 → 宝宝 → birth date) shows on home when it is shown again. */
	@Test
	public void stageChangedFromMineShowsOnHome() {
		MainTab tab = start();
		show(tab, 0, MainHome.class, "备孕食谱");
		Activity mine = show(tab, 4, MainMine.class, "我的状态");
		((ViewGroup) mine.findViewById(R.id.mw)).getChildAt(0).performClick();
		Activity status = next();
		assertTrue("status: " + status, status instanceof StatusChange);
		status.findViewById(R.id.lv).performClick();
		Activity birth = next();
		birth.findViewById(R.id.rR).performClick();
		birth.findViewById(R.id.bv).performClick();
		birth.findViewById(R.id.vg).performClick();
		assertTrue(birth.isFinishing());
		show(tab, 0, MainHome.class, "产后", "宝宝辅食");
	}

	@Test
	public void backAsksBeforeExit() {
		MainTab tab = start();
		tab.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertFalse(tab.tabActivities.get(0).isFinishing());

		tab.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// the tab asked; its finish ends MainTab (Activity.finishFromChild, which Robolectric's ShadowActivity leaves out)
		assertTrue(tab.tabActivities.get(0).isFinishing());
		assertEquals(0, MainTab.state);
	}

	/** The poll's unread count (the seed user's unread messages) marks tab 3 until it is shown. */
	@Test
	public void unreadMessagesMarkTheMessageTab() {
		login("13800000001", "123456");
		final MainTab tab = start();
		final View badge = MainTab.tabViews[3].findViewById(R.id.tab_msg_num);
		waitFor("badge", new Callable<Boolean>() {
			public Boolean call() {
				return badge.getVisibility() == View.VISIBLE;
			}
		});
		show(tab, 3, MessageCenter.class, "豆豆妈");
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** A later run from the launcher (guide seen, stage 备孕, splash ad off): Welcome moves on to MainTab. */
	private static MainTab start() {
		FileManager.saveShared(app(), "appInfo", "once_start_app", "true");
		AppCommon.saveUserState(1, "", "");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> ads = (List<Map<String, Object>>) ApiServer.store().obj("ads").get("fullscreen");
		for (Map<String, Object> ad : ads)
			ad.put("active", "0");
		launch(Welcome.class, new Intent(app(), Welcome.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		return (MainTab) next();
	}

	/** Taps a tab in the bar; its activity, once it shows the texts. */
	private static Activity show(MainTab tab, int index, Class<?> type, final String... texts) {
		MainTab.tabViews[index].performClick();
		settle();
		assertEquals(index, MainTab.tabHost.getCurrentTab());
		final Activity screen = tab.getLocalActivityManager().getCurrentActivity();
		assertTrue("tab " + index + ": " + screen, type.isInstance(screen));
		assertTrue(tab.tabActivities.get(index) == screen);
		waitFor("tab " + index + " with " + String.join(", ", texts), new Callable<Boolean>() {
			public Boolean call() {
				List<String> shown = texts(screen.getWindow().getDecorView());
				for (String text : texts)
					if (!shown.contains(text))
						return false;
				return true;
			}
		});
		return screen;
	}
}
