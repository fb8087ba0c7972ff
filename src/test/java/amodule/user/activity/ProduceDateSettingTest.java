/*
 * Tests setting the pregnancy stage. The first test goes from Mine through the stage choice to the
 * due-date picker, then checks the pregInfo file, the server user and the home title. The second
 * shows that calculating without a cycle length stops at a toast. The controller pauses the tab
 * host while the pushed screens run and resumes it afterwards.
 */
package amodule.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import acore.tools.FileManager;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ProduceDateSettingTest extends AppTest {

	/** A preparing user picks "pregnant" from Mine and sets a due date: the stage is saved and the home tab shows the pregnancy stage. */
	@Test
	public void dueDateSwitchesHomeToPregnancy() {
		login("13800000003", "111111");
		ActivityController<MainTab> tabs = Robolectric.buildActivity(MainTab.class, new Intent(app(), MainTab.class)).setup();
		settle();
		Activity home = tabs.get().tabActivities.get(0);
		assertEquals("备孕", ((TextView) home.findViewById(R.id.title_category)).getText().toString());
		MainTab.tabViews[4].performClick();
		settle();
		Activity mine = tabs.get().tabActivities.get(4);
		((LinearLayout) mine.findViewById(R.id.mw)).getChildAt(0).performClick();
		// The tabs are paused while the pushed screens run; the later resume lets home read the
		// new stage.
		tabs.pause();
		next().findViewById(R.id.lw).performClick();
		final ProduceDateSetting setting = (ProduceDateSetting) next();
		setting.findViewById(R.id.rS).performClick();
		setting.dueDatePicker.findViewById(R.id.bv).performClick();
		setting.findViewById(R.id.vi).performClick();
		waitFor("the due date saved", new Callable<Boolean>() {
			public Boolean call() {
				return setting.isFinishing();
			}
		});
		String due = setting.dueDatePicker.getDate(1);
		// The file holds the stage and the date joined by #: here stage 2 with the picker's date,
		// matching the server's role 2 and due_date.
		assertEquals("2#" + due, FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim());
		assertEquals("2", ApiServer.store().user("u1003").get("role"));
		assertEquals(due, ApiServer.store().user("u1003").get("due_date"));

		tabs.resume();
		MainTab.tabViews[0].performClick();
		settle();
		assertEquals("怀孕", ((TextView) home.findViewById(R.id.title_category)).getText().toString());
	}

	/** Asking for the due date from the last period without a cycle length only asks for the data: nothing is sent or saved. */
	@Test
	public void calculationWithoutCycleSavesNothing() {
		login("13800000003", "111111");
		ProduceDateSetting setting = launch(ProduceDateSetting.class, new Intent(app(), ProduceDateSetting.class));
		// Read before the tap so the file can be compared unchanged afterwards.
		String before = FileManager.readFile(FileManager.getDataDir() + "pregInfo");
		// the cycle row shows no length
		setting.cycleDaysText.setText("");
		setting.findViewById(R.id.vh).performClick();
		settle();
		assertEquals("完善数据，才可以计算周期哦", ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());
		assertEquals(before, FileManager.readFile(FileManager.getDataDir() + "pregInfo"));
		// The role stays 1, the stage u1003 starts in, and the log holds no setUserData POST.
		assertEquals("1", ApiServer.store().user("u1003").get("role"));
		assertFalse(ApiServer.store().requests.contains("POST /v1/user/setUserData"));
	}
}
