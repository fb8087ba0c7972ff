package com.garretix.pregnancy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import java.io.File;

import amodule.main.MainTab;
import amodule.other.activity.SelectMyState;
import apptest.AppTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app through its launcher intent, lets its own code move on from
 * screen to screen until MainTab, prints each activity reached with its visible texts and saves the screen as
 * target/start.png.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
		for (int i = 0; i < 10 && !(activity instanceof MainTab); i++) {
			print(activity);
			Activity next = next();
			if (next == null) {
				// a screen that waits for its timer or for the user: let time pass, then tap as a first-time user would
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
				if (activity instanceof Introduce)
					activity.findViewById(R.id.is).performClick();
				else if (activity instanceof SelectMyState)
					activity.findViewById(R.id.ag).performClick();
				settle();
				next = next();
			}
			if (next != null)
				activity = next;
		}
		print(activity);
		savePng(activity, new File("target/start.png"));
		assertTrue("reached " + activity, activity instanceof MainTab);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		for (String text : texts(activity.getWindow().getDecorView()))
			System.out.println("   " + text.replace('\n', ' '));
	}
}
