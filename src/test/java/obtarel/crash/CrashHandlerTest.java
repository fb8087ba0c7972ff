package obtarel.crash;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import acore.tools.FileManager;
import amodule.main.MainTab;
import apptest.AppTest;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An uncaught exception leaves a log that the next start uploads. */
public class CrashHandlerTest extends AppTest {

	@Test
	public void theCrashLogIsUploadedAtTheNextStart() throws Exception {
		launch(MainTab.class, new Intent(app(), MainTab.class));
		// what uncaughtException does on the main thread before it ends the process, whose main
		// looper never runs again: the answer to the upload made at the crash is not handled
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Thread.class, Throwable.class, int.class);
		handle.setAccessible(true);
		handle.invoke(CrashHandler.getInstance(), Thread.currentThread(), new IllegalStateException("boom"), 0);
		final File dir = new File(FileManager.getSDDir() + CrashHandler.crashDir);
		assertEquals(1, dir.list().length);
		for (int i = 0; i < 250 && (crashes() < 1 || ShadowAlertDialog.getLatestAlertDialog() == null); i++)
			Thread.sleep(20);
		assertEquals("发现异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		launch(MainTab.class, new Intent(app(), MainTab.class));
		waitFor("upload at start", new Callable<Boolean>() {
			public Boolean call() {
				return crashes() == 2 && dir.list().length == 0;
			}
		});
	}

	/** Logs on the crash host that hold the exception. */
	private static int crashes() {
		int n = 0;
		for (String log : ApiServer.store().crashLogs)
			if (log.contains("IllegalStateException: boom"))
				n++;
		return n;
	}
}
