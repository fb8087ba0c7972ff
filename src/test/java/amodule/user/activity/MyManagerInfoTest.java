/*
 * Logs in as a manager and launches MainTab, then MyManagerInfo. It waits for the vest table to
 * list a vest and taps its first cell. The switch must make LoginManager's user u1004 and finish
 * the screen.
 */
package amodule.user.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;

import org.junit.Test;

import java.util.concurrent.Callable;

import acore.logic.LoginManager;
import amodule.main.MainTab;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertTrue;

/** A manager's vest accounts (MainMine's 管理信息). */
public class MyManagerInfoTest extends AppTest {

	@Test
	public void aManagerSwitchesToAVest() {
		login("13800000001", "123456");
		launch(MainTab.class, new Intent(app(), MainTab.class));
		MyManagerInfo info = launch(MyManagerInfo.class, new Intent(app(), MyManagerInfo.class));
		final TableLayout vests = (TableLayout) info.findViewById(R.id.table_vest);
		waitFor("vest list", new Callable<Boolean>() {
			public Boolean call() {
				return texts(vests).contains("营养师小周");
			}
		});
		((ViewGroup) vests.getChildAt(0)).getChildAt(0).performClick();
		// The switch answers asynchronously, so the user code is polled rather than checked right
		// after the click.
		waitFor("switched", new Callable<Boolean>() {
			public Boolean call() {
				return "u1004".equals(LoginManager.userInfo.get("code"));
			}
		});
		assertTrue(info.isFinishing());
	}
}
