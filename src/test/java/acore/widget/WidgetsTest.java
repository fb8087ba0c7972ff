/*
 * Drives five shared widgets through the screens that host them: a pull-to-refresh list, a tab
 * strip over a pager, an auto-advancing banner, a switch, and a long-press copy popup. Each test
 * first launches MainTab, then reaches the host screen directly, through a tab activity, or
 * through openUrl. The tests act with synthetic touch events and clicks. They check the ApiServer
 * request log, the pager position, shared preferences read through FileManager, started intents
 * and the clipboard. Timed behaviour is polled by await, which repeats settle until its condition
 * holds or a hundred tries run out.
 */
package acore.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import amodule.health.HealthEat;
import amodule.main.MainTab;
import amodule.user.activity.MyMsgInformSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets, through the screens that use them. */
public class WidgetsTest extends AppTest {

	/** Pulling down a user's thread list at its top reloads it and folds the pull header away. */
	@Test
	public void pullDownRefreshReloadsAndCompletes() throws Exception {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Clearing the started-activity queue here makes next() return the user page that openUrl
		// starts, not an activity queued while MainTab launched.
		shadowOf(app()).clearNextStartedActivities();
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "userIndex.app?code=u1001", true);
		Activity home = next();
		DownRefreshList list = (DownRefreshList) home.findViewById(R.id.lg);
		// The list is put at position 0 and settled before the drag, because the pull is meant to
		// happen at the list's top.
		list.setSelection(0);
		settle();
		// The request log stores entries as "GET " plus the URL path, so the key is built the same
		// way. Counting before the pull lets the later check demand strictly more requests,
		// whatever the first load already sent.
		String path = "GET " + new URL(StringManager.userListUrl).getPath();
		int before = Collections.frequency(ApiServer.store().requests, path);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y=100, then ten moves 40 px apart every 20 ms reach y=500 by
		// t+200. The finger lifts at t+300, still at y=500, so the drag is 400 px in all.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
		// Child 0 is taken as the pull header. A positive height while the finger is still down
		// shows the header grew with the drag.
		View header = list.getChildAt(0);
		assertTrue(header.getLayoutParams().height > 0);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 500, 0));
		// Settling after the lift lets the reload request and the header's collapse run before
		// both are checked.
		settle();
		assertTrue(Collections.frequency(ApiServer.store().requests, path) > before);
		assertEquals(0, header.getLayoutParams().height);
	}

	/** A tapped tab turns the pager, and the screen shares the tab shown. */
	@Test
	public void tabStripSwitchesThePager() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
		HealthEat eat = launch(HealthEat.class, new Intent(app(), HealthEat.class));
		// The strip is the first child of the R.id.td container. It must hold exactly three tabs
		// for index 2 to be the last one.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) eat.findViewById(R.id.td)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		// Clicking tab index 2 must leave the pager on item 2, so tab and page indices line up one
		// to one.
		tabs.getChildAt(2).performClick();
		settle();
		assertEquals(2, ((ViewPager) eat.findViewById(R.id.nF)).getCurrentItem());
		// With the third tab shown, the intent started by R.id.tH carries a "title" extra that
		// must begin with that stage's label.
		eat.findViewById(R.id.tH).performClick();
		assertTrue(shadowOf(app()).getNextStartedActivity().getStringExtra("title").startsWith("孕晚期"));
	}

	/** The surprise page's banner moves on by itself and comes back round to the first picture. */
	@Test
	public void galleryAdvancesAndLoops() throws Exception {
		// selectedTab is static and read at launch, so it must be set before MainTab starts for
		// the screen to open on tab 2.
		MainTab.selectedTab = 2;
		launch(MainTab.class, new Intent(app(), MainTab.class));
		Activity surprise = ((MainTab) MainTab.instance).tabActivities.get(2);
		final LinearLayout dots = (LinearLayout) surprise.findViewById(R.id.sK);
		final ViewPager pager = ((GalleryViewPager) surprise.findViewById(R.id.sJ)).viewPager;
		// There are two dots but the pager is checked at items 1 and 2. Dot i matches pager item
		// i+1: dot 0 is item 1 and dot 1 is item 2.
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		await("the second picture", new Callable<Boolean>() {
			public Boolean call() {
				return dots.getChildAt(1).isSelected() && pager.getCurrentItem() == 2;
			}
		});
		// Returning to the first picture means pager item 1 again, reached after the delayed loop
		// jump, together with dot 0 selected.
		await("back to the first", new Callable<Boolean>() {
			public Boolean call() {
				return dots.getChildAt(0).isSelected() && pager.getCurrentItem() == 1;
			}
		});
	}

	/** Switching new-message alerts off hides the other alert settings and keeps the choice. */
	@Test
	public void switchButtonReportsItsNewState() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
		MyMsgInformSetting setting = launch(MyMsgInformSetting.class, new Intent(app(), MyMsgInformSetting.class));
		SwitchButton alerts = (SwitchButton) setting.findViewById(R.id.sb_new_msg);
		assertTrue(alerts.isChecked());
		// One click turns alerts off. The detail group then hides and the stored newMSG value
		// becomes "2"; the second click restores VISIBLE and "1".
		alerts.performClick();
		assertEquals(View.GONE, setting.findViewById(R.id.ll_msg_detail).getVisibility());
		assertEquals("2", FileManager.loadShared(setting, FileManager.MSG_INFORM_KEY, "newMSG").toString());
		alerts.performClick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_msg_detail).getVisibility());
		assertEquals("1", FileManager.loadShared(setting, FileManager.MSG_INFORM_KEY, "newMSG").toString());
	}

	/** A long press on a floor's text pops up 复制 and its action alone; 复制 puts the text on the clipboard. */
	@Test
	public void longPressedTextOffersCopy() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		shadowOf(app()).clearNextStartedActivities();
		// The link opens the thread at floor 1; unlike the earlier openUrl call, the third
		// argument here is false.
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "threadInfo.app?code=t901&floorNum=1", false);
		ListView floors = (ListView) next().findViewById(R.id.quan_subject_list);
		// A one-element array lets the lambda store the found view, since a captured local must be
		// effectively final.
		TextViewShow[] text = new TextViewShow[1];
		// Each pass scans the list's touchables for a floor text view, then selects the first row
		// after the headers so that floor rows get laid out for the next pass.
		waitFor("a floor's text", () -> {
			for (View row : floors.getTouchables())
				if (row.getId() == R.id.quan_floor_content)
					text[0] = (TextViewShow) row;
			floors.setSelection(floors.getHeaderViewsCount());
			return text[0] != null;
		});
		// performLongClick returns true only when a listener handled the press.
		assertTrue(text[0].performLongClick());
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup must list exactly these two texts, in this order.
		assertEquals(Arrays.asList("复制", "投诉"), texts(popup.getContentView()));
		// Clicking R.id.bm must both dismiss the popup and put the floor's full text on the
		// clipboard.
		popup.getContentView().findViewById(R.id.bm).performClick();
		assertFalse(popup.isShowing());
		assertEquals(text[0].getText().toString(), ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	/** Lets real and looper time pass (the banner's timer is a thread, its loop jump a delayed post) until the condition holds. */
	private static void await(String what, Callable<Boolean> condition) throws Exception {
		// The condition is checked before every settle and the loop stops once it holds, with at
		// most 100 settles. It is checked once more so the assertion reports `what` on failure.
		for (int i = 0; i < 100 && !condition.call(); i++)
			settle();
		assertTrue(what, condition.call());
	}
}
