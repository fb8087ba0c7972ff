/*
 * Tests the update check against a version set on the ApiServer, with the app at 1.0.0 as the
 * dialog text shows. A higher version shows the update dialog and, through a second dialog, ends
 * with an activity started for an apk type; lower versions, 0.12.0 included, show no dialog, and
 * the manual check from account settings answers with a toast.
 */
package acore.logic;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.user.activity.login.UserAccountSetting;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The version check at start (MainHome) and from the account settings. */
public class VersionOpTest extends AppTest {

	@Test
	public void aHigherVersionAtStartOffersTheUpdateAndInstallsIt() {
		ApiServer.store().obj("version").put("code", "1.1.0");
		launch(MainTab.class, new Intent(app(), MainTab.class));
		waitFor("update dialog", new Callable<Boolean>() {
			public Boolean call() {
				return updateDialog() != null;
			}
		});
		AlertDialog dialog = updateDialog();
		// The message puts a V before each version and ends with a newline.
		assertEquals("当前版本V1.0.0，新版本V1.1.0\n", ((TextView) dialog.getWindow().findViewById(R.id.vU)).getText().toString());
		dialog.getWindow().findViewById(R.id.vQ).performClick();
		// not on wifi: the app asks again before it downloads
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.vL).performClick();
		// The wait ends only when an activity is started with the Android package archive type.
		waitFor("installer", new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(app()).peekNextStartedActivity();
				return next != null && "application/vnd.android.package-archive".equals(next.getType());
			}
		});
	}

	@Test
	public void aLowerVersionOffersNothing() {
		startUpToDate("0.9.0");
		UserAccountSetting setting = launch(UserAccountSetting.class, new Intent(app(), UserAccountSetting.class));
		// Clicking the item tagged 4 is what brings the toast awaited below.
		setting.findViewById(R.id.wt).findViewWithTag("4").performClick();
		waitFor("manual answer", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("已是最新版本,无需更新", ShadowToast.getTextOfLatestToast());
		assertNull(updateDialog());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Parts are compared as numbers: 0.12.0 is older than 1.0.0. */
	@Test
	public void aTwoDigitPartOfAnOlderVersionOffersNothing() {
		startUpToDate("0.12.0");
		// startUpToDate has already waited for the start check to answer, so no dialog now means
		// none was offered.
		assertNull(updateDialog());
	}

	/** The app started with the server offering this version, once it has found itself up to date. */
	private static void startUpToDate(String version) {
		ApiServer.store().obj("version").put("code", version);
		launch(MainTab.class, new Intent(app(), MainTab.class));
		// The start check is over once appInfo's isNeedUpdate is stored as true.
		waitFor("answer at start: up to date", new Callable<Boolean>() {
			public Boolean call() {
				return "true".equals(FileManager.loadShared(app(), "appInfo", "isNeedUpdate"));
			}
		});
	}

	/** The update dialog (VsOption's layout), or null. */
	private static AlertDialog updateDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog containing the vU view counts; any other latest dialog gives null.
		return dialog != null && dialog.getWindow().findViewById(R.id.vU) != null ? dialog : null;
	}
}
