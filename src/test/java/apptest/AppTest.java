package apptest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import amodule.main.MainTab;
import amodule.main.activity.MainHome;
import amodule.quan.db.channel.ChannelManage;
import amodule.user.activity.login.UserLogin;
import com.garretix.pregnancy.R;
import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.WheelView;
import stub.server.ApiServer;
import xh.basic.internet.UtilInternet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in server once per JVM, activities started as the app starts them, the looper run until the app's HTTP callbacks are in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandbox.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		ApiServer.start();
	}

	/** A fresh server state and no user left over from another test: app statics outlive a test in this JVM. */
	@Before
	public void resetState() {
		ApiServer.store().reset();
		LoginManager.userInfo.clear();
		LoadManager.reqToken = "";
		LoadManager.reqTokenRetries = 0;
		MainTab.closeLevel = 1000;
		MainTab.selectedTab = -1;
		ChannelManage.instance = null;
	}

	/** Logs in through the app's login screen with a seed account (13800000001 / 123456 is a manager). */
	protected static void login(String account, String password) {
		UserLogin screen = launch(UserLogin.class, new Intent(app(), UserLogin.class));
		((EditText) screen.findViewById(R.id.wJ)).setText(account);
		((EditText) screen.findViewById(R.id.wN)).setText(password);
		screen.findViewById(R.id.xw).performClick();
		waitFor("login of " + account, new Callable<Boolean>() {
			public Boolean call() {
				return LoginManager.isLogin();
			}
		});
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until it has been quiet for a while, so that posted HTTP results are handled. */
	protected static void settle() {
		int quiet = 0;
		for (int i = 0; i < 200 && quiet < 6; i++) {
			boolean work = !shadowOf(Looper.getMainLooper()).isIdle() || httpBusy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			quiet = work ? 0 : quiet + 1;
			sleep(25);
		}
	}

	/** Whether the app's HTTP pool (the stand-in base library under ReqInternet) still has requests running or queued. */
	private static boolean httpBusy() {
		try {
			Field field = UtilInternet.class.getDeclaredField("pool");
			field.setAccessible(true);
			Object pool = field.get(ReqInternet.in());
			return pool instanceof ThreadPoolExecutor && (((ThreadPoolExecutor) pool).getActiveCount() > 0 || !((ThreadPoolExecutor) pool).getQueue().isEmpty());
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, or fails after five seconds. */
	protected static void waitFor(String what, Callable<Boolean> condition) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call()))
					return;
			} catch (Exception e) {
				// not there yet
			}
			sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity the app asked for last, as the system would; null when it asked for none. */
	@SuppressWarnings("unchecked")
	protected static Activity next() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null)
			return null;
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return launch(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The home tab, with the app data that Welcome loads at start. */
	protected static MainHome home() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.saveAppData();
		settle();
		shadowOf(app()).clearNextStartedActivities();
		return (MainHome) tab.tabActivities.get(0);
	}

	/** The visible TextView under a view that shows exactly this text, or null. */
	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Drags a wheel slowly, in whole pixels, by whole items (positive: to later items), as a finger would. */
	protected static void drag(WheelView wheel, int items) {
		int h = wheel.getItemHeight(), steps = Math.abs(items) * 10;
		float dir = items > 0 ? -1 : 1;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 500, 0));
		for (int i = 1; i <= steps; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 20, 500 + dir * Math.round(i * h / 10f), 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 100 + 100, MotionEvent.ACTION_UP, 20, 500 + dir * steps * h / 10f, 0));
		settle();
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Draws the activity's window to a PNG file. */
	protected static void savePng(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int w = 1080, h = 1920;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
