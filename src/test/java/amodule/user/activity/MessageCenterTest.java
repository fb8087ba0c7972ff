/*
 * Follows unread messages from badge to read state. It logs in, waits for the badge on tab 3,
 * opens the message tab and marks all read. It then waits until no message map keeps its bgColor
 * highlight and checks that every stored message has state 2. A fresh AppCommon.getCommonData poll
 * must then leave the badge and tip GONE.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class MessageCenterTest extends AppTest {

	/** Unread messages put the badge on the message tab; marking them all read clears their highlight, and the next poll leaves the badge off. */
	@Test
	public void markAllReadClearsBadge() {
		login("13800000001", "123456");
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		final View badge = MainTab.tabViews[3].findViewById(R.id.tab_msg_num);
		waitFor("the unread badge", new Callable<Boolean>() {
			public Boolean call() {
				return badge.getVisibility() == View.VISIBLE;
			}
		});

		MainTab.tabViews[3].performClick();
		settle();
		final MessageCenter messages = (MessageCenter) tab.tabActivities.get(3);
		// The last message must carry bgColor before marking, so the later wait proves a change.
		assertNotNull(messages.messageList.get(messages.messageList.size() - 1).get("bgColor"));
		messages.findViewById(R.id.tH).performClick();
		messages.findViewById(R.id.mc).performClick();
		waitFor("the highlights cleared", new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> m : messages.messageList)
					if (m.containsKey("bgColor"))
						return false;
				return true;
			}
		});
		for (Map<String, Object> m : ApiServer.store().messages)
			assertEquals("2", m.get("state"));

		// back on the home tab, the next unread poll finds nothing
		MainTab.tabViews[0].performClick();
		// Runs the unread poll at once; settle() lets its answer update the tab.
		AppCommon.getCommonData(null);
		settle();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.GONE, MainTab.tabViews[3].findViewById(R.id.tab_msg_tip).getVisibility());
	}
}
