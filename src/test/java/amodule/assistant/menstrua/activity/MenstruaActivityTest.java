package amodule.assistant.menstrua.activity;

import android.app.Activity;
import android.content.Intent;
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
