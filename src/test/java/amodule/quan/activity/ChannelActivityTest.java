package amodule.quan.activity;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import amodule.quan.view.DragGrid;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.newchooseimg.activity.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The channel manager: a channel dragged to a new place and one moved out, kept, MainQuan's pager in the new order, and no leftover from its result. */
public class ChannelActivityTest extends AppTest {

	@Test
	public void reorderedAndRemovedChannelsReshapeThePager() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.saveAppData(); // as Welcome does at start: the channels
		waitFor("the channels", () -> FileManager.readFile(FileManager.getDataDir() + "quanChannel").length() > 10);
		MainTab.tabHost.setCurrentTab(1);
		settle();
		MainQuan quan = (MainQuan) tab.getLocalActivityManager().getActivity("tab1");
		ViewPager pager = (ViewPager) quan.findViewById(R.id.nE);
		assertEquals(Arrays.asList("热门", "备孕", "怀孕", "产后"), titles(pager));

		find(quan.getWindow().getDecorView(), "+").performClick();
		ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
		ChannelActivity channels = launch(ChannelActivity.class, started.intent);
		DragGrid grid = (DragGrid) channels.findViewById(R.id.wc);
		// long press 产后, drag it onto 怀孕, let go
		View from = grid.getChildAt(3), to = grid.getChildAt(2);
		grid.getOnItemLongClickListener().onItemLongClick(grid, from, 3, 3);
		touch(grid, MotionEvent.ACTION_MOVE, to);
		touch(grid, MotionEvent.ACTION_UP, to);
		// tap 怀孕, now last, to move it out to the other channels
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		settle();
		assertEquals("怀孕", channels.otherAdapter.getItem(0).getName());
		channels.onBackPressed();
		assertEquals(MainQuan.RESULT_CHANNEL_CHANGED, shadowOf(channels).getResultCode());

		// the result goes back to the tab that asked for it, through its ActivityGroup
		ReflectionHelpers.callInstanceMethod(Activity.class, tab, "dispatchActivityResult", ClassParameter.from(String.class, "tab1"),
				ClassParameter.from(int.class, started.requestCode), ClassParameter.from(int.class, shadowOf(channels).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(channels).getResultIntent()), ClassParameter.from(ComponentCaller.class, null),
				ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		settle();
		assertEquals(Arrays.asList("热门", "备孕", "产后"), titles(pager));
		// the page in third place now lists 产后's threads
		pager.setCurrentItem(2);
		settle();
		Fragment third = quan.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nE + ":2");
		assertEquals("chanhou", third.getArguments().getString("name_py"));
		// and a new post from it starts with no image chosen: its only cell asks the image chooser
		third.getView().findViewById(R.id.quan_header_upload).performClick();
		Activity upload = next();
		((TableRow) ((TableLayout) upload.findViewById(R.id.ty)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(MultiImageSelectorActivity.class.getName(), shadowOf(upload).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// kept: the manager shows the new order when opened again
		ChannelActivity again = launch(ChannelActivity.class, new Intent(app(), ChannelActivity.class));
		assertEquals("产后", ((TextView) ((DragGrid) again.findViewById(R.id.wc)).getChildAt(2).findViewById(R.id.th)).getText().toString());
	}

	private static List<String> titles(ViewPager pager) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			out.add(pager.getAdapter().getPageTitle(i).toString());
		return out;
	}

	private static void touch(View grid, int action, View at) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
		grid.dispatchTouchEvent(ev);
		ev.recycle();
	}
}
