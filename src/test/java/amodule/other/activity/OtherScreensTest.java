package amodule.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import acore.logic.AppCommon;
import amodule.ingre.IngreDetail;
import amodule.main.MainTab;
import amodule.quan.activity.ShowSubject;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** The baby changes (processList.app) list each month with its change. */
	@Test
	public void babyChangeListsTheWeeks() {
		Activity screen = route("processList.app?type=3");
		List<String> shown = texts(screen.findViewById(R.id.aK));
		assertTrue(shown.toString(), shown.contains("孕1月") && shown.contains("受精卵着床，胚胎只有芝麻大小。"));
	}

	/** The activity list (activityList.app) shows the activities; one opens its page. */
	@Test
	public void activityListOpensAnActivity() {
		Activity screen = route("activityList.app");
		ListView list = (ListView) screen.findViewById(R.id.le);
		assertTrue(texts(list).containsAll(Arrays.asList("晒孕肚赢好礼", "2300浏览")));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals("http://www.app.example/activity/act1.html", web.getStringExtra("url"));
	}

	/** The recommended apps are listed. */
	@Test
	public void recommendedAppsAreListed() {
		Activity screen = launch(RecommonedApp.class, new Intent(app(), RecommonedApp.class));
		assertTrue(texts(screen.findViewById(R.id.oA)).containsAll(Arrays.asList("宝宝相册", "孕期计步")));
	}

	/** Links without their optional parts open their screens: a thread without a floor, an ingredient without a tab. */
	@Test
	public void linksWithoutOptionalPartsOpenTheirScreens() {
		assertTrue(route("threadInfo.app?code=t901") instanceof ShowSubject);
		assertTrue(route("ingreInfo.app?code=i201") instanceof IngreDetail);
	}

	/** Opens the screen the app's own route leads to. */
	private static Activity route(String url) {
		Intent intent = AppCommon.parseURL(app(), new Bundle(), url);
		return launch(classOf(intent), intent);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
