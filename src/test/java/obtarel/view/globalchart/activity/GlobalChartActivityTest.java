/*
 * Opens the chart screen with role "2", clicks the first clickable cell in its first row, and
 * checks that the detail screen shows that cell's first text. MainTab is launched before each
 * test.
 */
package obtarel.view.globalchart.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GlobalChartActivityTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** A chart cell opens its column's detail, which lists the cell's entries. */
	@Test
	public void cellOpensItsPropertyDetail() {
		Activity chart = launch(GlobalChartActivity.class, new Intent(app(), GlobalChartActivity.class).putExtra("role", "2"));
		// Row 0 of the list holds the cells inside its gt view.
		ViewGroup cells = (ViewGroup) ((ListView) chart.findViewById(android.R.id.list)).getChildAt(0).findViewById(R.id.gt);
		View cell = null;
		// The loop stops at the first child with a click listener; non-clickable children are
		// skipped.
		for (int i = 0; i < cells.getChildCount() && cell == null; i++)
			if (cells.getChildAt(i).hasOnClickListeners())
				cell = cells.getChildAt(i);
		assertNotNull(cell);
		// The texts are read before the click, while the cell is still on screen.
		List<String> cellTexts = texts(cell);
		cell.performClick();
		Activity detail = next();
		assertTrue(detail instanceof GlobalChartDetailActivity);
		List<String> shown = texts(detail.findViewById(R.id.gh));
		// The cell's first text, trimmed, must be among the detail's texts; on failure the message
		// shows both lists.
		assertTrue(shown + " / " + cellTexts, shown.contains(cellTexts.get(0).trim()));
	}
}
