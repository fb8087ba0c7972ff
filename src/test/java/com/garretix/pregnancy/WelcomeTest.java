/*
 * Runs the start activity Welcome under different saved states and intents and checks which screen
 * follows. welcome() launches Welcome, moves the looper clock three seconds for its timer, settles
 * and returns the screen it started. laterRun() prepares a returning user: it sets once_start_app,
 * saves a stage with a due date and turns off every fullscreen ad in the store. home() and shows()
 * then poll the rendered texts of MainTab's first tab or of the opened screen, relying on
 * AppTest's reset of the store and app statics before each test.
 */
package com.garretix.pregnancy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.dish.DishDetail;
import amodule.main.MainTab;
import amodule.other.activity.ActivityList;
import amodule.other.activity.SelectMyState;
import amodule.user.activity.BabyBirthSetting;
import apptest.AppTest;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: Welcome, the first-run guide and stage choice, later runs, links and notifications. */
public class WelcomeTest extends AppTest {

	@Test
	public void firstRunGoesThroughGuideAndStageChoiceToHome() {
		// With nothing saved after the reset, Welcome treats this as a first run and leads to the
		// Introduce guide.
		Activity guide = welcome(new Intent(app(), Welcome.class));
		assertTrue("guide: " + guide, guide instanceof Introduce);
		guide.findViewById(R.id.is).performClick();
		Activity choice = next();
		assertTrue("stage choice: " + choice, choice instanceof SelectMyState);
		choice.findViewById(R.id.aO).performClick(); // 产后
		Activity birth = next();
		assertTrue("birth date: " + birth, birth instanceof BabyBirthSetting);
		// The birth screen must finish after these clicks and start MainTab in its place.
		birth.findViewById(R.id.rR).performClick();
		birth.findViewById(R.id.bv).performClick();
		birth.findViewById(R.id.vg).performClick();
		assertTrue(birth.isFinishing());
		Activity tab = next();
		assertTrue("main: " + tab, tab instanceof MainTab);
		home((MainTab) tab, "产后", "宝宝辅食");
		// The first run saves once_start_app as "true", the same value laterRun and the ad tests
		// set by hand.
		assertEquals("true", FileManager.loadShared(app(), "appInfo", "once_start_app").toString());
	}

	@Test
	public void laterRunGoesStraightToTheStagesHome() {
		laterRun();
		Activity tab = welcome(new Intent(app(), Welcome.class));
		assertTrue("main: " + tab, tab instanceof MainTab);
		// A due date 100 days ahead with stage 2 makes the home tab show its countdown text.
		home((MainTab) tab, "怀孕", "孕期食谱", "距宝宝出生还有");
	}

	/** While the splash ad is active it shows on later runs; a tap on it opens its link (activityList.app) over MainTab. */
	@Test
	public void splashAdTapOpensItsLink() {
		// Only once_start_app is set and the ads stay active, so Welcome shows Introduce with the
		// ad view io visible.
		FileManager.saveShared(app(), "appInfo", "once_start_app", "true");
		Activity ad = welcome(new Intent(app(), Welcome.class));
		assertTrue("ad: " + ad, ad instanceof Introduce);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.io).getVisibility());
		ad.findViewById(R.id.in).performClick();
		// The ad tap queues two starts, MainTab and then the link's ActivityList, and next() takes
		// them in that order.
		Activity tab = next();
		assertTrue("main: " + tab, tab instanceof MainTab);
		shows(next(), ActivityList.class, "晒孕肚赢好礼");
	}

	/** Back during the splash ad leads to the stage choice alone; the countdown opens nothing after it. */
	@Test
	public void backDuringTheSplashAdOpensTheStageChoiceAlone() {
		FileManager.saveShared(app(), "appInfo", "once_start_app", "true");
		Activity ad = welcome(new Intent(app(), Welcome.class));
		ad.onBackPressed();
		// getNextStartedActivity takes the choice start off the queue; after ten more seconds of
		// looper time nothing new is queued, so the countdown started nothing.
		assertEquals(SelectMyState.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void linkToADishOpensMainTabThenTheDish() {
		laterRun();
		// The link carries the app url dishInfo.app?code=d101 after welcome?. Resolving it through
		// the package manager shows the manifest routes it to Welcome.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mamaweiyang://welcome?dishInfo.app?code=d101"));
		link.setPackage(app().getPackageName());
		assertEquals(Welcome.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// setClass keeps the same data but launches Welcome directly.
		Activity tab = welcome(link.setClass(app(), Welcome.class));
		assertTrue("main: " + tab, tab instanceof MainTab);
		shows(next(), DishDetail.class, "番茄炒蛋");
	}

	/** A notification's url wins over a data URI (XGPushServer starts Welcome with from=notify). */
	@Test
	public void notificationOpensItsUrl() {
		laterRun();
		// The data points at d101 and the extra at d104; the dish shown must be d104's, so the
		// extra wins.
		Intent notify = new Intent(app(), Welcome.class).setData(Uri.parse("mamaweiyang://welcome?dishInfo.app?code=d101"));
		notify.putExtra("from", "notify").putExtra("url", "dishInfo.app?code=d104");
		Activity tab = welcome(notify);
		assertTrue("main: " + tab, tab instanceof MainTab);
		shows(next(), DishDetail.class, "小米红枣粥");
	}

	@Test
	public void failedTokenShowsTheErrorAndTheAppGoesOn() {
		// With the token request failing, the app must show the busy toast and still reach the
		// guide.
		ApiServer.store().tokenDown = true;
		Activity guide = welcome(new Intent(app(), Welcome.class));
		assertTrue(ShadowToast.showedToast("服务器繁忙，请稍后再试"));
		assertTrue("guide: " + guide, guide instanceof Introduce);
	}

	/** What a first run leaves: the guide seen and a stage (怀孕, due in 100 days); the splash ad off. */
	private static void laterRun() {
		FileManager.saveShared(app(), "appInfo", "once_start_app", "true");
		// The 100L keeps the product in long: 100·24·3600·1000 = 8,640,000,000, beyond the int
		// maximum of 2,147,483,647.
		String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 100L * 24 * 3600 * 1000));
		AppCommon.saveUserState(2, due, "");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> ads = (List<Map<String, Object>>) ApiServer.store().obj("ads").get("fullscreen");
		for (Map<String, Object> ad : ads)
			ad.put("active", "0");
	}

	/** Launches Welcome and lets its timer move on; the screen it started. */
	private static Activity welcome(Intent intent) {
		launch(Welcome.class, intent);
		// idleFor advances the looper clock so Welcome's timer fires; settle then waits for its
		// HTTP work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		return next();
	}

	private static void home(final MainTab tab, final String... texts) {
		waitFor("home with " + String.join(", ", texts), new Callable<Boolean>() {
			public Boolean call() {
				// The texts of tab0 are joined into one string, so each expected text needs only
				// to appear as a substring.
				String shown = texts(tab.getLocalActivityManager().getActivity("tab0").getWindow().getDecorView()).toString();
				for (String text : texts)
					if (!shown.contains(text))
						return false;
				return true;
			}
		});
	}

	private static void shows(final Activity screen, Class<?> type, final String text) {
		// The type is checked first, then the wait needs a TextView whose whole text equals the
		// given one.
		assertTrue("screen: " + screen, type.isInstance(screen));
		waitFor(text, new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}
}
