/*
 * Drives the activity list that the home tab's first tab opens, against the ApiServer. One test
 * takes the token service down and expects the first request plus three retries, an empty list and
 * a visible reload button, then a working reload once the service is back. The other pages 13
 * activities ten at a time through the more button, with a refused page in between. The @After
 * method restores the domain and the retry counter, which are static and would otherwise carry
 * into the next test.
 */
package acore.logic;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import amodule.main.MainTab;
import amodule.other.activity.ActivityList;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Token request with its retries and load-more paging, on the activity list as the home tab opens it. */
public class LoadManagerTest extends AppTest {

	@After
	public void reachable() {
		StringManager.changeUrl(StringManager.domainSuffix);
		LoadManager.reqTokenRetries = 0;
	}

	@Test
	public void failedTokenIsRetriedThreeTimesThenTheRetryButtonLoadsThePage() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		LoadManager.reqToken = "";
		// Clearing the log makes the count below cover only this test's token calls.
		ApiServer.store().requests.clear();
		ApiServer.store().tokenDown = true;
		final ActivityList list = open(tab);
		settle();
		assertEquals(4, Collections.frequency(ApiServer.store().requests, "GET /v1/index/getToken"));
		assertEquals(View.VISIBLE, list.reloadButton.getVisibility());
		assertEquals(0, count(list));

		ApiServer.store().tokenDown = false;
		list.reloadButton.performClick();
		waitFor("first page", new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 3;
			}
		});
		// The stored token must be one the server issued, so the reload really fetched a new
		// token.
		assertTrue(ApiServer.store().tokens.contains(LoadManager.reqToken));
		assertEquals(View.GONE, list.reloadButton.getVisibility());
	}

	@Test
	public void moreButtonPagesToTheEndAndRetriesAFailedPage() {
		List<Map<String, Object>> seed = ApiServer.store().list("activities");
		// The seed list plus these ten copies gives 13 activities: a first page of 10, then 3.
		for (int i = 0; i < 10; i++) {
			// Each copy keeps the first item's fields under its own code.
			Map<String, Object> act = new LinkedHashMap<String, Object>(seed.get(0));
			act.put("code", "more" + i);
			seed.add(act);
		}
		final ActivityList list = open(launch(MainTab.class, new Intent(app(), MainTab.class)));
		waitFor("first page", new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 10;
			}
		});
		final Button more = list.loadManager.moreBtn;
		assertEquals("点击加载更多", more.getText().toString());
		assertTrue(more.isEnabled());

		unreachable();
		more.performClick();
		waitFor("failed page", new Callable<Boolean>() {
			public Boolean call() {
				return "加载失败，点击重试".equals(more.getText().toString());
			}
		});
		// A failed page leaves the first ten in place.
		assertEquals(10, count(list));

		StringManager.changeUrl(StringManager.domainSuffix);
		more.performClick();
		waitFor("second page", new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 13;
			}
		});
		assertEquals("没有更多了", more.getText().toString());
		assertFalse(more.isEnabled());
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	/** The API host on a port nothing listens on: every request is refused. */
	private static void unreachable() {
		StringManager.changeUrl(".app.example:1");
	}

	private static ActivityList open(MainTab tab) {
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "activityList.app", false);
		return (ActivityList) next();
	}

	/** Items in the list (without its footer). */
	private static int count(ActivityList list) {
		ListView view = (ListView) list.findViewById(R.id.le);
		// Example: with one footer view and 10 items the adapter reports 11, so the footer is
		// subtracted.
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}
}
