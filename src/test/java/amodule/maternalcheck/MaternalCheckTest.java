/*
 * Tests the maternal check screens. Confirming a check in its detail screen marks it done both in
 * the detail and in a list opened afresh. A confirm for the code m99 shows the retry toast
 * instead. MainTab is launched before each test. The icon helper reads, through Robolectric's
 * shadow, the resource id an ImageView's drawable was created from, so the done and not-done
 * states are compared by drawable resource id.
 */
package amodule.maternalcheck;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaternalCheckTest extends AppTest {

	/** The app's main screen is up whenever a tool screen runs. */
	@Before
	public void startApp() {
		launch(MainTab.class, new Intent(app(), MainTab.class));
	}

	/** A check confirmed in its detail (opened from the schedule) shows done there and in the schedule. */
	@Test
	public void checkConfirmedInItsDetailShowsDoneInTheList() {
		ListView rows = (ListView) open().findViewById(R.id.check_list);
		// getChildAt counts the list's laid-out child views, so index 1 is the second row shown.
		rows.getChildAt(1).performClick();
		Activity detail = next();
		assertTrue(texts(detail.getWindow().getDecorView()).contains("建档，NT检查"));
		detail.findViewById(R.id.check_confirm_layout).performClick();
		settle();
		assertEquals(R.drawable.ic_check_on, icon(detail.findViewById(R.id.check_confirm_image)));
		// This is a new list activity, so the done mark has to come from state kept outside the
		// first list and the detail.
		rows = (ListView) open().findViewById(R.id.check_list);
		assertEquals(R.drawable.ic_check_on, icon(rows.getChildAt(1).findViewById(R.id.item_check_image)));
		// Row 0 staying off shows that only the confirmed check changed.
		assertEquals(R.drawable.ic_check_off, icon(rows.getChildAt(0).findViewById(R.id.item_check_image)));
	}

	/** A confirm the server refuses asks to retry. */
	@Test
	public void failedConfirmAsksToRetry() {
		// The detail is launched on its own, with only the code extra, and not from the list.
		Activity detail = launch(MaternalCheckDetailActivity.class, new Intent(app(), MaternalCheckDetailActivity.class).putExtra("code", "m99"));
		detail.findViewById(R.id.check_confirm_layout).performClick();
		settle();
		assertEquals("更新失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	private static MaternalCheckListActivity open() {
		return launch(MaternalCheckListActivity.class, new Intent(app(), MaternalCheckListActivity.class));
	}

	/**
	 * It takes Object so that findViewById results can be passed in without a cast. Any view that
	 * is not an ImageView throws a ClassCastException.
	 */
	private static int icon(Object view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}
}
