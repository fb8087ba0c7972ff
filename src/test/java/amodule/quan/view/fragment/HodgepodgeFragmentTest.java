package amodule.quan.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel page of the 妈妈圈 tab. */
public class HodgepodgeFragmentTest extends AppTest {

	/** Shown again after its view was dropped (怀孕 → 产后 → 热门 → 怀孕), the page lists each thread once, as at first. */
	@Test
	public void channelShownAgainListsEachThreadOnce() {
		MainQuan quan = openQuan();
		ViewPager pager = (ViewPager) quan.findViewById(R.id.nE);
		pager.setCurrentItem(2);
		settle();
		HodgepodgeFragment huaiyun = page(quan, 2);
		List<String> first = codes(huaiyun);
		assertEquals(2, first.size());
		for (int page : new int[] { 3, 0, 2 }) {
			pager.setCurrentItem(page, false);
			settle();
		}
		assertEquals(first, codes(huaiyun));
		assertEquals(first.size(), huaiyun.adapter.getCount());
	}

	/** A page first shown by a tap two or more tabs away (备孕 → 产后 → 热门 → 怀孕) loads once: each thread is listed once. */
	@Test
	public void channelTappedFromAfarListsEachThreadOnce() {
		MainQuan quan = openQuan();
		for (int index : new int[] { 3, 0, 2 }) {
			tap(quan, index);
			List<String> codes = codes(page(quan, index));
			assertFalse(codes.isEmpty());
			assertEquals("page " + index + ": " + codes, new HashSet<String>(codes).size(), codes.size());
			assertEquals(codes.size(), page(quan, index).adapter.getCount());
		}
	}

	/** Style-2 rows (备孕) show the title once, an essence one after 精; style-1 rows (热门) show title, images, nickname and time. */
	@Test
	public void rowsShowTheirTitleOnceInEachStyle() {
		MainQuan quan = openQuan();
		HodgepodgeFragment beiyun = page(quan, 1);
		assertEquals(2, beiyun.listData.size());
		for (Map<String, String> thread : beiyun.listData) {
			List<String> texts = texts(row(beiyun, thread));
			String title = thread.get("title");
			if ("1".equals(thread.get("type")))
				assertEquals(texts.toString(), Arrays.asList("精", "\u3000\u3000" + title), texts.subList(0, 2));
			else
				assertEquals(texts.toString(), title, texts.get(0));
			assertEquals(texts.toString(), 1, Collections.frequency(texts, title) + Collections.frequency(texts, "\u3000\u3000" + title));
			assertTrue(texts.toString(), texts.contains(thread.get("nick_name")));
		}
		tap(quan, 0);
		HodgepodgeFragment hot = page(quan, 0);
		for (Map<String, String> thread : hot.listData) {
			View row = row(hot, thread);
			List<String> texts = texts(row);
			assertEquals(texts.toString(), 1, Collections.frequency(texts, thread.get("title")));
			assertTrue(texts.toString(), texts.containsAll(Arrays.asList(thread.get("nick_name"), thread.get("time_show"))));
			assertEquals(thread.get("imgs").length() > 2, shown(row.findViewById(R.id.oa), row));
		}
	}

	private static MainQuan openQuan() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.saveAppData();
		waitFor("the channels", () -> FileManager.readFile(FileManager.getDataDir() + "quanChannel").length() > 10);
		MainTab.tabHost.setCurrentTab(1);
		settle();
		return (MainQuan) tab.getLocalActivityManager().getActivity("tab1");
	}

	/** Taps a channel in the tab strip and lets the pager's scroll run to its end: Robolectric draws no frames, so the test runs the two that end it. */
	private static void tap(MainQuan quan, int index) {
		((ViewGroup) quan.indicator.getChildAt(0)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int frame = 0; frame < 2; frame++)
			quan.findViewById(R.id.nE).computeScroll();
		settle();
	}

	private static HodgepodgeFragment page(MainQuan quan, int index) {
		return (HodgepodgeFragment) quan.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nE + ":" + index);
	}

	/** The row the page's adapter makes for a thread. */
	private static View row(HodgepodgeFragment page, Map<String, String> thread) {
		return page.adapter.getView(page.listData.indexOf(thread), null, page.listView);
	}

	private static boolean shown(View view, View row) {
		for (; view != row; view = (View) view.getParent())
			if (view.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	private static List<String> codes(HodgepodgeFragment page) {
		List<String> codes = new ArrayList<String>();
		for (Map<String, String> thread : page.listData)
			codes.add(thread.get("code"));
		return codes;
	}
}
