package amodule.vaccine.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import org.robolectric.shadows.ShadowToast;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VaccineListActivityTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** A vaccine marked done shows done, also when the list is opened again. */
	@Test
	public void markedVaccineStaysDone() {
		VaccineListActivity list = open();
		((ListView) list.findViewById(R.id.CG)).getChildAt(0).findViewById(R.id.CB).performClick();
		settle();
		String done = "ico" + R.drawable.ic_check_on;
		assertEquals(done, list.dataList.get(0).get("statusIco"));
		assertEquals(done, open().dataList.get(0).get("statusIco"));
	}

	/** A row opens the vaccine's detail with its dose schedule. */
	@Test
	public void rowOpensItsSchedule() {
		ListView rows = (ListView) open().findViewById(R.id.CG);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity detail = next();
		assertTrue(detail instanceof VaccineDetailActivity);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("乙肝疫苗", "第3针", "6月龄")));
	}

	/** A detail the server does not know shows its message. */
	@Test
	public void unknownVaccineShowsTheServerMessage() {
		launch(VaccineDetailActivity.class, new Intent(app(), VaccineDetailActivity.class).putExtra("code", "v99"));
		assertEquals("疫苗不存在:v99", ShadowToast.getTextOfLatestToast());
	}

	private static VaccineListActivity open() {
		return launch(VaccineListActivity.class, new Intent(app(), VaccineListActivity.class));
	}
}
