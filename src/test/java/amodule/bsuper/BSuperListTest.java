package amodule.bsuper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BSuperListTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** Week 20 dragged on the week wheel loads its B-scan items; an item opens its explanation. */
	@Test
	public void week20PickedOnTheWheelShowsItsItems() {
		BSuperList screen = pickWeek(20);
		assertEquals(View.GONE, screen.findViewById(R.id.bq).getVisibility());
		assertEquals("20周", ((TextView) screen.findViewById(R.id.bz)).getText().toString());
		List<String> items = texts(screen.findViewById(R.id.bG));
		assertTrue(items.toString(), items.contains("双顶径(BPD)"));
		((ViewGroup) ((ViewGroup) screen.findViewById(R.id.bG)).getChildAt(0)).getChildAt(0).performClick();
		Activity detail = next();
		assertTrue(detail instanceof BSuperDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("双顶径(BPD)"));
	}

	/** At week 30 each exclusion cell shows its name alone, and a tapped cell opens its explanation. */
	@Test
	public void exclusionCellsShowTheirNamesAndOpen() throws Exception {
		BSuperList screen = pickWeek(30);
		savePng(screen, new File("target/bsuper-30.png"));
		ViewGroup cells = (ViewGroup) screen.findViewById(R.id.bu);
		assertEquals(Arrays.asList("唇腭裂", "先天性心脏病"), texts(cells));
		((ViewGroup) cells.getChildAt(0)).getChildAt(1).performClick();
		Activity detail = next();
		assertTrue(detail instanceof BSuperDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("先天性心脏病"));
	}

	/** Opens the week picker, drags its wheel to the week and confirms. */
	private static BSuperList pickWeek(int week) {
		BSuperList screen = launch(BSuperList.class, new Intent(app(), BSuperList.class));
		screen.findViewById(R.id.bv).performClick();
		settle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bq).getVisibility());
		drag(screen.datePicker.dayWheel, week - 6 - screen.datePicker.dayWheel.getCurrentItem());
		screen.datePicker.findViewById(R.id.bv).performClick();
		settle();
		return screen;
	}
}
