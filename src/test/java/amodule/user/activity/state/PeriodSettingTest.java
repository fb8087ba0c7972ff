/*
 * Checks the period setting screen with MainTab running and the user stage saved as 2 first. Each
 * of three rows is clicked to open its BarDatePicker, and a button inside the picker closes it.
 * The row texts, result code, server store, local file and stage are then checked.
 */
package amodule.user.activity.state;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.datepicker.view.BarDatePicker;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menstrual period setting. */
public class PeriodSettingTest extends AppTest {

	/** The screen shows its own rows alone; a period picked row by row is saved on the server and here, and the stage becomes 备孕. */
	@Test
	public void periodPickedRowByRowIsSaved() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.saveUserState(2, "", "");
		PeriodSetting screen = launch(PeriodSetting.class, new Intent(app(), PeriodSetting.class));
		View content = screen.findViewById(R.id.pg);
		assertEquals(Arrays.asList("末次月经", "月经天数", "月经周期", "保存"), texts(content));
		// Each pair holds a row id and the id of the picker it opens; the click on the picker's bv
		// button must hide it again.
		for (int[] row : new int[][] { { R.id.rB, R.id.eA }, { R.id.rF, R.id.rE }, { R.id.ry, R.id.rx } }) {
			screen.findViewById(row[0]).performClick();
			BarDatePicker picker = (BarDatePicker) screen.findViewById(row[1]);
			assertEquals(View.VISIBLE, picker.getVisibility());
			picker.findViewById(R.id.bv).performClick();
			assertEquals(View.GONE, picker.getVisibility());
		}
		// The date text comes from the picker itself; without any drag the day count shows 5 and
		// the cycle shows 28.
		assertEquals(Arrays.asList("末次月经", screen.lastPeriodPicker.getDate(BarDatePicker.FORMAT_CHINESE), "月经天数", "5日", "月经周期", "28日", "保存"), texts(content));
		screen.findViewById(R.id.rv).performClick();
		// settle lets the save request finish before the finishing and result checks.
		settle();
		assertTrue(screen.isFinishing());
		assertEquals(911, shadowOf(screen).getResultCode());
		boolean saved = false;
		// Any personal record may hold the period, so the loop ORs the match over all of them.
		for (Map<String, Object> mine : ApiServer.store().personal.values())
			saved |= mine.containsKey("period") && screen.lastPeriodDate.equals(((Map<?, ?>) mine.get("period")).get("last"));
		assertTrue(saved);
		// The local file holds the same three values as a query string, for example
		// last=<date>&m_daynum=5&c_daynum=28.
		assertEquals("last=" + screen.lastPeriodDate + "&m_daynum=5&c_daynum=28", FileManager.readFile(FileManager.getDataDir() + "localDataBY").trim());
		assertEquals("beiyun", AppCommon.getUserStatus());
	}
}
