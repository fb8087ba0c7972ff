/*
 * Opens dish d101 from MainTab's first tab, taps share, and picks the second platform on the share
 * screen. It then checks that the share screen closes, that the success toast names WechatMoments,
 * and that the store records one share with its source and platform.
 */
package third.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a dish from its detail page. */
public class ShareActivityTest extends AppTest {

	@Test
	public void aSharedDishIsCounted() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Cleared so next() returns the dish screen rather than a screen MainTab started.
		shadowOf(app()).clearNextStartedActivities();
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "dishInfo.app?code=d101", true);
		final Activity dish = next();
		// The detail loads after a request; the test waits for the dish name before tapping share.
		waitFor("dish", new Callable<Boolean>() {
			public Boolean call() {
				return texts(dish.getWindow().getDecorView()).contains("番茄炒蛋");
			}
		});
		dish.findViewById(R.id.iv_share).performClick();
		ShareActivity share = (ShareActivity) next();
		GridView grid = (GridView) share.findViewById(R.id.share_grid);
		// Grid position 1 is the platform recorded below as WechatMoments.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The share screen finishes as soon as a platform is picked, before the result arrives.
		assertTrue(share.isFinishing());
		// The share statistic is sent in the background, so the test polls for it.
		waitFor("share statistic", new Callable<Boolean>() {
			public Boolean call() {
				return ApiServer.store().shareStats.size() == 1;
			}
		});
		assertEquals("WechatMoments分享成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> stat = ApiServer.store().shareStats.get(0);
		// The statistic records the dish detail page as its source, under from.
		assertEquals("菜谱详情", stat.get("from"));
		assertEquals("WechatMoments", stat.get("type"));
	}
}
