/*
 * Opens the feedback dialogue from the main screen, sends a question, and checks that the store
 * received it and that opening the dialogue again lists it. Each call to open() starts a fresh
 * MainTab and a fresh feedback screen, so the history check runs against a new screen.
 */
package obtarel.feekback.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import static org.robolectric.Shadows.shadowOf;

/** The feedback dialogue opened by the app's dialog.app link. */
public class FeekbackTest extends AppTest {

	@Test
	public void sentFeedbackComesBackInTheHistory() {
		Feekback screen = open();
		((EditText) screen.findViewById(R.id.feekback_input)).setText("孕期能吃螃蟹吗");
		screen.findViewById(R.id.feekback_send).performClick();
		// The send is in the background; the success toast marks its end.
		waitFor("sent", new Callable<Boolean>() {
			public Boolean call() {
				return "发送成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("孕期能吃螃蟹吗", ApiServer.store().feedback.get(0).get("content"));

		final ListView list = (ListView) open().findViewById(R.id.feekback_list);
		waitFor("history", new Callable<Boolean>() {
			public Boolean call() {
				// Two history items; the sent message is item 1.
				return list.getAdapter().getCount() == 2;
			}
		});
		Map<?, ?> sent = (Map<?, ?>) list.getAdapter().getItem(1);
		assertEquals("孕期能吃螃蟹吗", sent.get("content"));
		// The store gives the sent message the author value "2".
		assertEquals("2", sent.get("author"));
	}

	private static Feekback open() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Clears what MainTab started, so next() returns the feedback screen and not a screen
		// MainTab opened itself.
		shadowOf(app()).clearNextStartedActivities();
		// The link is opened from MainTab's first tab activity, as the app's own links are.
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "dialog.app", true);
		return (Feekback) next();
	}
}
