package amodule.bsuper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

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
		BSuperList screen = launch(BSuperList.class, new Intent(app(), BSuperList.class));
		screen.findViewById(R.id.bv).performClick();
		settle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bq).getVisibility());
		drag(screen.datePicker.dayWheel, 14 - screen.datePicker.dayWheel.getCurrentItem());
		screen.datePicker.findViewById(R.id.bv).performClick();
		settle();
		assertEquals(View.GONE, screen.findViewById(R.id.bq).getVisibility());
		assertEquals("20周", ((TextView) screen.findViewById(R.id.bz)).getText().toString());
		List<String> items = texts(screen.findViewById(R.id.bG));
		assertTrue(items.toString(), items.contains("双顶径(BPD)"));
		((ViewGroup) ((ViewGroup) screen.findViewById(R.id.bG)).getChildAt(0)).getChildAt(0).performClick();
		Activity detail = next();
		assertTrue(detail instanceof BSuperDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("双顶径(BPD)"));
	}
}
