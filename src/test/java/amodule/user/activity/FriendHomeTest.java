/*
 * Tests the user home page reached through userIndex.app links: following u1003 while logged in as
 * u1001, and the like counts her threads show. Each check reads the page and the stub ApiServer
 * store.
 */
package amodule.user.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendHomeTest extends AppTest {

	/** Following a user from her home page (a userIndex.app link) raises her fans count there and on the server; a second tap unfollows. */
	@Test
	public void followChangesFansCount() {
		login("13800000001", "123456");
		FriendHome home = open("userIndex.app?code=u1003");
		TextView count = (TextView) home.findViewById(R.id.friend_count);
		TextView follow = (TextView) home.findViewById(R.id.friend_follow);
		assertEquals("备孕中的阿花", ((TextView) home.findViewById(R.id.friend_nick)).getText().toString());
		// The fans count sits at the end of the text and starts at 0.
		assertTrue(count.getText().toString().endsWith("粉丝 0"));

		follow.performClick();
		settle();
		assertEquals("已关注", follow.getText().toString());
		assertTrue(count.getText().toString().endsWith("粉丝 1"));
		assertTrue(ApiServer.store().follows.contains("u1001|u1003"));
		// A freshly opened page loads the count again and must also show 1, so the change reached
		// the server.
		assertTrue(((TextView) open("userIndex.app?code=u1003").findViewById(R.id.friend_count)).getText().toString().endsWith("粉丝 1"));

		follow.performClick();
		settle();
		assertEquals("关注", follow.getText().toString());
		assertTrue(count.getText().toString().endsWith("粉丝 0"));
		assertFalse(ApiServer.store().follows.contains("u1001|u1003"));
	}

	/** Her threads show their own like counts, not their comment counts. */
	@Test
	public void threadsShowTheirOwnLikes() {
		// like_num is set before the page loads, so the list shows 5 only if rows read that field.
		Store.find(ApiServer.store().threads, "code", "t902").put("like_num", "5");
		FriendHome home = open("userIndex.app?code=u1003");
		settle();
		assertTrue(texts(home.findViewById(R.id.lg)).contains("5"));
	}

	/** Opens a .app link from the home tab. */
	private static FriendHome open(String url) {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Clearing earlier starts makes next() return the page the link opens.
		shadowOf(app()).clearNextStartedActivities();
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), url, true);
		return (FriendHome) next();
	}
}
