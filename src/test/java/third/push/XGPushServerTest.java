/*
 * Sends a message broadcast with the action and extras set by dishPush, then checks the
 * notifications posted. With the new-message switch on, one notification is posted, and tapping it
 * opens DishDetail for d101. Turning the switch off in MyMsgInformSetting means the same broadcast
 * posts none.
 */
package third.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import acore.tools.FileManager;
import amodule.dish.DishDetail;
import amodule.user.activity.MyMsgInformSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message for a dish: its notification, the tap, and the new-message switch. */
public class XGPushServerTest extends AppTest {

	@Test
	public void tappingADishPushOpensTheDish() throws Exception {
		// Stores "true" under once_start_app in the appInfo preferences before the push is
		// received.
		FileManager.saveShared(app(), "appInfo", "once_start_app", "true");
		app().sendBroadcast(dishPush());
		settle();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		// Sending the notification's content intent acts as the user's tap.
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		settle();
		Activity screen = null;
		// Up to eight steps: each step takes the next started screen, or if none has started, runs
		// the main looper 4 seconds ahead. Screens before DishDetail are passed over, and the loop
		// ends at DishDetail or after eight steps.
		for (int i = 0; i < 8 && !(screen instanceof DishDetail); i++) {
			Activity next = next();
			if (next == null)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			else
				screen = next;
		}
		assertTrue("reached " + screen, screen instanceof DishDetail);
		assertEquals("d101", screen.getIntent().getStringExtra("code"));
	}

	@Test
	public void noNotificationWithTheNewMessageSwitchOff() {
		MyMsgInformSetting setting = launch(MyMsgInformSetting.class, new Intent(app(), MyMsgInformSetting.class));
		// One click on the switch turns new-message notifications off, so the broadcast below
		// posts nothing.
		setting.findViewById(R.id.sb_new_msg).performClick();
		app().sendBroadcast(dishPush());
		settle();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	private static Intent dishPush() {
		Intent msg = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		msg.putExtra("cn.jpush.android.TITLE", "新菜谱");
		msg.putExtra("cn.jpush.android.MESSAGE", "番茄炒蛋的新做法");
		// The extra JSON carries the app link dishInfo.app?code=d101 that the tap must reach.
		msg.putExtra("cn.jpush.android.EXTRA", "{\"t\":\"3\",\"d\":\"dishInfo.app?code=d101\"}");
		return msg;
	}
}
