/*
 * Logs in and opens dish d101 through AppCommon.openUrl from MainTab's first tab. It then taps the
 * download button and waits until DataOperate.buyBurden reports "1". A second tap reaches MyDish,
 * where the single entry is deleted through a long press and the confirm dialog, and the test
 * waits for "0".
 */
package amodule.user.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import amodule.dish.DishDetail;
import amodule.dish.db.DataOperate;
import amodule.main.MainTab;
import amodule.user.activity.MyDish;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OfflineDishTest extends AppTest {

	/** A dish downloaded from its page is listed under My dishes' downloads; a long press and confirm delete it from the list and the device. */
	@Test
	public void deleteOfflineDish() {
		login("13800000001", "123456");
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// Dropping starts queued by MainTab makes the next next() return the dish page.
		shadowOf(app()).clearNextStartedActivities();
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), "dishInfo.app?code=d101", true);
		DishDetail dish = (DishDetail) next();
		dish.findViewById(R.id.iv_buy).performClick();
		waitFor("the dish saved on the device", new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(DataOperate.buyBurden(app(), "x"));
			}
		});
		// a second tap on the download button opens the downloads page
		dish.findViewById(R.id.iv_buy).performClick();
		MyDish mine = (MyDish) next();
		settle();
		ListView list = (ListView) mine.findViewById(R.id.xr);
		// The adapter count includes footer views, so subtracting them leaves exactly one
		// downloaded dish.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

		// The long-press listener is called directly for the first row; the latest dialog's
		// positive button then confirms the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the dish deleted from the device", new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(DataOperate.buyBurden(app(), "x"));
			}
		});
		// With no entries left, the list is hidden and the xs view, found through the list's
		// grandparent, is shown instead.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.xs).getVisibility());
	}
}
