/*
 * Checks that each entry of a logged-in manager's Mine tab opens the expected activity. The test
 * logs in, launches MainTab, taps the fifth tab in the bar and takes the MainMine instance from
 * tabActivities. Each entry view is then mapped to the activity class it should start, and each is
 * clicked in turn, with the started activity's class compared to the expected one.
 */
package amodule.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import amodule.main.MainTab;
import amodule.other.activity.Comment;
import amodule.other.activity.SwitchProt;
import amodule.user.activity.FansAndFollwers;
import amodule.user.activity.FriendHome;
import amodule.user.activity.MyDish;
import amodule.user.activity.MyFavoriteNous;
import amodule.user.activity.MyInvitation;
import amodule.user.activity.MyManagerInfo;
import amodule.user.activity.ProduceDateSetting;
import amodule.user.activity.StatusChange;
import amodule.user.activity.UserInfoSetting;
import amodule.user.activity.login.UserAccountSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.web.ShowWeb;
import third.share.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MainMineTest extends AppTest {

	/** Every entry of the Mine tab of a logged-in manager opens its screen, and that screen starts. */
	@Test
	public void menuItemsOpenTheirScreens() {
		login("13800000001", "123456");
		// MainTab is launched directly here, not through Welcome.
		MainTab tabs = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Index 4 is the Mine tab. The settle lets its activity come up before it is read from
		// tabActivities.
		MainTab.tabViews[4].performClick();
		settle();
		MainMine mine = (MainMine) tabs.tabActivities.get(4);
		// A LinkedHashMap keeps insertion order, so the entries are clicked in the order they are
		// put here.
		Map<View, Class<?>> items = new LinkedHashMap<View, Class<?>>();
		items.put(mine.findViewById(R.id.xc), FriendHome.class);
		items.put(mine.findViewById(R.id.xh), UserInfoSetting.class);
		items.put(mine.findViewById(R.id.ms), MyInvitation.class);
		items.put(mine.findViewById(R.id.mi), MyDish.class);
		items.put(mine.findViewById(R.id.mq), MyFavoriteNous.class);
		items.put(mine.findViewById(R.id.mk), FansAndFollwers.class);
		items.put(mine.findViewById(R.id.wT), MyManagerInfo.class);
		// the seed user is pregnant: her stage group, then advice, settings and the manager's switch
		LinearLayout pregnant = (LinearLayout) mine.findViewById(R.id.mv);
		// Entries inside the groups are picked by child index, 0 and 2 here. A change to a group's
		// child order would point these at other views.
		items.put(pregnant.getChildAt(0), StatusChange.class);
		items.put(pregnant.getChildAt(2), ProduceDateSetting.class);
		LinearLayout advice = (LinearLayout) mine.findViewById(R.id.mn);
		items.put(advice.getChildAt(0), Comment.class);
		items.put(advice.getChildAt(2), ShareActivity.class);
		items.put(advice.getChildAt(4), ShowWeb.class);
		items.put(((LinearLayout) mine.findViewById(R.id.mp)).getChildAt(0), UserAccountSetting.class);
		items.put(((LinearLayout) mine.findViewById(R.id.mm)).getChildAt(0), SwitchProt.class);
		for (Map.Entry<View, Class<?>> item : items.entrySet()) {
			assertEquals(View.VISIBLE, item.getKey().getVisibility());
			// The record of started activities is cleared before each click, so the activity
			// checked next is the one this click started, not one from an earlier entry.
			shadowOf(app()).clearNextStartedActivities();
			item.getKey().performClick();
			Activity screen = next();
			// A null means the click started no activity at all.
			assertNotNull("nothing opened for " + item.getValue().getSimpleName(), screen);
			// The classes are compared for equality, so a subclass of the expected screen would
			// fail.
			assertEquals(item.getValue(), screen.getClass());
		}
	}
}
