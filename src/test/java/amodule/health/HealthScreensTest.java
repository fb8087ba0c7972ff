package amodule.health;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.tools.StringManager;
import amodule.main.activity.MainHome;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pregnancy recipes, food dos and don'ts, key nutrition, nutrient and symptom details. */
public class HealthScreensTest extends AppTest {

	/** Each health link opens its screen, which shows the stand-in's content for that code. */
	@Test
	public void healthLinksShowTheirContent() {
		String[][] links = {
				{"health_pregnancy.app?code=p503", HealthDetail.class.getName(), "孕晚期控制体重", "宜吃肉禽蛋", "虾皮豆腐"},
				{"symptom.app?type=1&code=s302&name=%E8%B4%AB%E8%A1%80", HealthSymptomInfo.class.getName(), "孕期血容量增加", "宜吃肉禽蛋", "猪肝", "菠菜猪肝汤"},
				{"element.app?pinyin=e402", HealthElement.class.getName(), "含钙高的食物", "虾皮", "牛奶", "山药排骨汤"},
				{"elementList.app?code=e403", KeyNutrition.class.getName(), "铁－预防贫血"}};
		MainHome home = home();
		for (String[] link : links) {
			AppCommon.openUrl(home, link[0], true);
			Activity screen = next();
			assertEquals(link[1], screen.getClass().getName());
			String shown = texts(screen.getWindow().getDecorView()).toString();
			for (int i = 2; i < link.length; i++)
				assertTrue(link[0] + " shows " + shown, shown.contains(link[i]));
		}
	}

	/** Pulled down to refresh, a symptom still shows each good and each avoid group once. */
	@Test
	public void symptomRefreshShowsEachGroupOnce() {
		AppCommon.openUrl(home(), "symptom.app?type=1&code=s301&name=%E5%AD%95%E5%90%90", true);
		HealthSymptomInfo symptom = (HealthSymptomInfo) next();
		ViewGroup good = (ViewGroup) symptom.findViewById(R.id.fm), avoid = (ViewGroup) symptom.findViewById(R.id.eV);
		List<String> goodGroups = texts(good), avoidGroups = texts(avoid);
		assertTrue(goodGroups.size() > 0 && avoidGroups.size() > 0);
		pullDown(symptom.refreshLayout);
		assertTrue(symptom.refreshLayout.isRefreshing());
		settle();
		assertFalse(symptom.refreshLayout.isRefreshing());
		assertEquals(goodGroups, texts(good));
		assertEquals(avoidGroups, texts(avoid));
	}

	/** A refresh that fails keeps the rows shown, on the key nutrition and the food dos and don'ts pages. */
	@Test
	public void aFailedRefreshKeepsTheShownRows() {
		AppCommon.openUrl(home(), "elementList.app?code=e403", true);
		for (Activity screen : new Activity[]{next(), launch(HealthEat.class, new Intent(app(), HealthEat.class))}) {
			final View root = screen.getWindow().getDecorView();
			waitFor("rows of " + screen, new Callable<Boolean>() {
				public Boolean call() {
					return shownList(root) != null;
				}
			});
			ListView list = shownList(root);
			int shown = rows(list);
			StringManager.changeUrl(".app.example:1");
			pullDown((View) list.getParent());
			settle();
			StringManager.changeUrl(StringManager.domainSuffix);
			assertEquals(screen.toString(), shown, rows(list));
		}
	}

	/** The home's "food dos and don'ts" section opens its tab with the good and the avoid ingredients. */
	@Test
	public void foodDosAndDontsFromHome() {
		AppCommon.saveUserState(1, null, null);
		final MainHome home = home();
		waitFor("home sections", new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.taboo_layout).getVisibility() == View.VISIBLE;
			}
		});
		home.findViewById(R.id.taboo_layout).findViewById(R.id.section_more).performClick();
		List<String> shown = texts(next().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("孕早期", "番茄", "菠菜", "鸡蛋", "山楂")));
	}

	/** The first health list under the view that shows rows, or null. */
	private static ListView shownList(View view) {
		if (view.getId() == R.id.health_list && ((ListView) view).getAdapter() != null && rows((ListView) view) > 0)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = shownList(((ViewGroup) view).getChildAt(i));
			if (list != null)
				return list;
		}
		return null;
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A finger drawn down the view, far enough to start a refresh. */
	private static void pullDown(View refreshLayout) {
		long t = SystemClock.uptimeMillis();
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++)
			refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 100 + i * 60, 0));
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 700, 0));
	}
}
