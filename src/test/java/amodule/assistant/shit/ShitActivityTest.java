/*
 * Drives ShitActivity with clicks, wheel drags, back presses and its save dialog, and checks the
 * results. Checked results are the save toast, the history rows after a reopen, the date a month
 * wheel gives the entry, and the entries written to the ApiServer store's per-user personal data.
 * MainTab is launched before every test. Each call to open() starts a fresh ShitActivity, so a
 * second call stands for reopening the screen.
 */
package amodule.assistant.shit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.datepicker.view.ShitDatePicker;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShitActivityTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** An entry of the sixth colour is saved and listed with its label and half-day, also after reopening. */
	@Test
	public void savedEntryShowsInHistoryAfterReopening() {
		ShitActivity screen = open();
		// Two choices are clicked, then R.id.xW saves; the toast 保存成功 confirms the save.
		screen.findViewById(R.id.aB).performClick();
		screen.findViewById(R.id.au).performClick();
		screen.findViewById(R.id.xW).performClick();
		settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Calendar now = Calendar.getInstance();
		// Minutes since midnight above 720 count as 下午, anything else as 上午. For example 12:00
		// gives 720 and counts as 上午; 12:01 gives 721 and counts as 下午.
		String half = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) > 12 * 60 ? "下午" : "上午";
		ShitActivity reopened = open();
		assertFalse(texts(reopened.getWindow().getDecorView()).contains("复制"));
		// The saved entry's row under R.id.N must hold the colour label, and its third text (index
		// 2) must begin with the half-day.
		List<String> row = texts(reopened.findViewById(R.id.N));
		assertTrue(row.toString(), row.contains("红色水样"));
		assertTrue(row.toString(), row.get(2).startsWith(half));
	}

	/** A month dragged on the wheel resizes the day wheel, and the entry saved is dated in it. */
	@Test
	public void monthPickedOnTheWheelDatesTheEntry() {
		ShitActivity screen = open();
		screen.findViewById(R.id.af).performClick();
		settle();
		ShitDatePicker picker = (ShitDatePicker) screen.findViewById(R.id.aJ);
		Calendar now = Calendar.getInstance();
		// February is picked unless the current month is February, in which case April is picked,
		// so the target always differs from the current month.
		int month = now.get(Calendar.MONTH) == Calendar.FEBRUARY ? Calendar.APRIL : Calendar.FEBRUARY;
		// The drag distance is the target month minus the wheel's current item, which treats wheel
		// items as Calendar's zero-based months.
		drag(picker.monthWheel, month - picker.monthWheel.getCurrentItem());
		Calendar picked = Calendar.getInstance();
		picked.set(now.get(Calendar.YEAR), month, 1);
		// The expected day count is the target month's length in the current year, for example 28
		// or 29 for February. The day wheel must resize to exactly that.
		int days = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(days, picker.dayWheel.getAdapter().getItemsCount());
		screen.findViewById(R.id.de).performClick();
		// The day is clamped to the month's length; today the 31st with February picked gives
		// "28". mm is the month plus one, padded, so FEBRUARY gives "02".
		String mm = String.format("%02d", month + 1), dd = String.format("%02d", Math.min(days, now.get(Calendar.DAY_OF_MONTH)));
		assertTrue(((TextView) screen.findViewById(R.id.af)).getText().toString().startsWith(mm + "月" + dd + "日"));
		screen.findViewById(R.id.xW).performClick();
		settle();
		// After saving, the first history text is the full date year-mm-dd.
		assertEquals(now.get(Calendar.YEAR) + "-" + mm + "-" + dd, texts(screen.findViewById(R.id.N)).get(0));
	}

	@SuppressWarnings("unchecked")
	/** Back after a change asks whether to save; 是 saves the entry and closes the screen. */
	@Test
	public void backAfterAChangeOffersToSave() {
		ShitActivity screen = open();
		// Clicking R.id.ay counts as a change, so back raises the save dialog instead of closing
		// at once.
		screen.findViewById(R.id.ay).performClick();
		screen.onBackPressed();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("是", ((TextView) dialog.findViewById(R.id.dc)).getText().toString());
		dialog.findViewById(R.id.dc).performClick();
		settle();
		assertTrue(screen.isFinishing());
		// "shit" lists are summed over every user's personal map, so exactly one entry must exist
		// across all users after 是.
		int saved = 0;
		for (Map<String, Object> mine : ApiServer.store().personal.values())
			if (mine.containsKey("shit"))
				saved += ((List<Object>) mine.get("shit")).size();
		assertEquals(1, saved);
	}

	private static ShitActivity open() {
		return launch(ShitActivity.class, new Intent(app(), ShitActivity.class));
	}
}
