/*
 * Opens dish pages through openUrl from the home tab and waits until each page's scrollView is
 * visible. The tests check the shown name, ingredients, steps and tip. They check a favourite
 * toggled in the ApiServer store under "user|dish|code", and a dish kept on the device and read
 * back without a getDishInfo request. They check that favourite and keep lead to UserLogin when no
 * one is logged in, and that an unknown code shows only the reload button. open is
 * package-visible, so other tests can open .app links the same way.
 */
package amodule.dish;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import amodule.dish.db.DataOperate;
import amodule.user.activity.login.UserLogin;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DishDetailTest extends AppTest {

	@Test
	public void dishInfoLinkShowsNameIngredientsAndSteps() {
		List<String> shown = texts(dish("d101").getWindow().getDecorView());
		// "1." is the shown number of the first step, checked along with its text.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("番茄炒蛋", "番茄", "2个", "1.", "番茄切块，鸡蛋打散。", "番茄先炒出汁再下鸡蛋更入味。")));
	}

	@Test
	public void favouriteIsStoredForTheUserAndTakenBack() {
		login("13800000001", "123456");
		final DishDetail d = dish("d101");
		d.findViewById(R.id.iv_favorite).performClick();
		// Both the server store and the page's isFavorite flag must agree, since the request
		// finishes asynchronously.
		waitFor("favourite stored", new Callable<Boolean>() {
			public Boolean call() {
				return ApiServer.store().favorites.contains("u1001|dish|d101") && d.isFavorite;
			}
		});
		d.findViewById(R.id.iv_favorite).performClick();
		waitFor("favourite removed", new Callable<Boolean>() {
			public Boolean call() {
				// Removal must leave the favourites store empty as a whole, not just lack this
				// key.
				return ApiServer.store().favorites.isEmpty() && !d.isFavorite;
			}
		});
	}

	/** Kept offline: the dish is in the device database, and opening it again shows it without asking the server. */
	@Test
	public void keptDishIsReadBackFromTheDevice() {
		login("13800000001", "123456");
		dish("d101").findViewById(R.id.iv_buy).performClick();
		waitFor("dish saved", new Callable<Boolean>() {
			public Boolean call() {
				return DataOperate.loadPageBuyBurden(app(), 1).contains("番茄炒蛋");
			}
		});
		// The log is cleared after the save so the check below sees only requests made by the
		// second opening.
		ApiServer.store().requests.clear();
		assertTrue(texts(dish("d101").getWindow().getDecorView()).contains("番茄切块，鸡蛋打散。"));
		assertFalse(ApiServer.store().requests.toString(), ApiServer.store().requests.toString().contains("getDishInfo"));
	}

	@Test
	public void favouriteAndKeepWithoutLoginGoToLogin() {
		DishDetail d = dish("d101");
		// With no login, each button starts UserLogin. The settle afterwards gives any stray
		// request time to land before the store is checked.
		d.findViewById(R.id.iv_favorite).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.iv_buy).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		settle();
		assertTrue(ApiServer.store().favorites.isEmpty());
		assertEquals("0", DataOperate.buyBurden(app(), "x"));
	}

	@Test
	public void unknownCodeShowsReload() {
		// The code d999 is not expected to load, so this page is opened directly, not through
		// dish(), which would wait for content.
		final DishDetail d = (DishDetail) open("dishInfo.app?code=d999");
		waitFor("reload button", new Callable<Boolean>() {
			public Boolean call() {
				return d.reloadButton.getVisibility() == View.VISIBLE;
			}
		});
		// The content view must stay hidden while the reload button shows.
		assertFalse(d.scrollView.getVisibility() == View.VISIBLE);
	}

	/** Opens a dish from its link and waits until the page is revealed. */
	private static DishDetail dish(String code) {
		// A visible scrollView is taken as the sign that the page's data arrived and rendered.
		final DishDetail d = (DishDetail) open("dishInfo.app?code=" + code);
		waitFor("dish " + code, new Callable<Boolean>() {
			public Boolean call() {
				return d.scrollView.getVisibility() == View.VISIBLE;
			}
		});
		return d;
	}

	/** Opens a .app link from the home tab, as its banners and sections do. */
	static Activity open(String url) {
		// true is passed as openUrl's third argument here, as in the home-tab calls in the other
		// tests; next() then returns the activity it started.
		AppCommon.openUrl(home(), url, true);
		return next();
	}
}
