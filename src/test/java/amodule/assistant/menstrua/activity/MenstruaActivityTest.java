package amodule.assistant.menstrua.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenstruaActivityTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** Today marked as a period start shows as a period day, also when the calendar is opened again. */
	@Test
	public void periodMarkedTodayIsKeptAfterReopening() {
		MenstruaActivity screen = open();
		assertEquals("安全期", text(screen, R.id.Di));
		screen.findViewById(R.id.pI).performClick();
		settle();
		assertEquals("月经期", text(screen, R.id.Di));
		assertEquals("月经期", text(open(), R.id.Di));
	}

	/** The next month opens on its first day; back-to-today returns to this month and today. */
	@Test
	public void nextMonthThenBackToToday() {
		MenstruaActivity screen = open();
		screen.findViewById(R.id.I).performClick();
		settle();
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), text(screen, R.id.tg));
		screen.findViewById(R.id.pC).performClick();
		settle();
		assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", text(screen, R.id.G));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(screen, R.id.tg));
	}

	/** A tapped day shows its date and is the only one highlighted; a tapped blank cell changes nothing. */
	@Test
	public void aTappedDayIsTheOneShown() {
		MenstruaActivity screen = open();
		GridView grid = (GridView) screen.findViewById(R.id.z);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 2 ? 3 : 2);
		String number = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
		cell(grid, number).findViewById(R.id.bS).performClick();
		settle();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(screen, R.id.tg));
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			boolean red = ((ColorDrawable) cell.getBackground()).getColor() == Color.RED;
			assertEquals(((TextView) cell.findViewById(R.id.bR)).getText().toString(), number.equals(((TextView) cell.findViewById(R.id.bR)).getText().toString()), red);
		}
		// not every month has a blank cell
		while (cell(grid, "") == null) {
			screen.findViewById(R.id.I).performClick();
			settle();
		}
		String shown = text(screen, R.id.tg);
		cell(grid, "").findViewById(R.id.bS).performClick();
		settle();
		assertEquals(shown, text(screen, R.id.tg));
	}

	/** The grid's cell that shows the day number ("" for a blank one), or null. */
	private static View cell(GridView grid, String number) {
		for (int i = 0; i < grid.getChildCount(); i++)
			if (number.equals(((TextView) grid.getChildAt(i).findViewById(R.id.bR)).getText().toString()))
				return grid.getChildAt(i);
		return null;
	}

	/** The glossary button opens the terms with their explanations. */
	@Test
	public void glossaryOpensFromTheCalendar() {
		open().findViewById(R.id.pA).performClick();
		Activity glossary = next();
		assertTrue(glossary instanceof MenstruaExplanationActivity);
		assertTrue(texts(glossary.getWindow().getDecorView()).contains("下次月经前14天左右，受孕几率最高。"));
	}

	private static MenstruaActivity open() {
		return launch(MenstruaActivity.class, new Intent(app(), MenstruaActivity.class));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
