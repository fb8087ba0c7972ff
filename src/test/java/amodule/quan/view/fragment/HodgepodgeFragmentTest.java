package amodule.quan.view.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import apptest.AppTest;
import com.garretix.pregnancy.R;

import static org.junit.Assert.assertEquals;

/** A channel page of the 妈妈圈 tab. */
public class HodgepodgeFragmentTest extends AppTest {

	/** Shown again after its view was dropped (怀孕 → 产后 → 热门 → 怀孕), the page lists each thread once, as at first. */
	@Test
	public void channelShownAgainListsEachThreadOnce() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.saveAppData();
		waitFor("the channels", () -> FileManager.readFile(FileManager.getDataDir() + "quanChannel").length() > 10);
		MainTab.tabHost.setCurrentTab(1);
		settle();
		MainQuan quan = (MainQuan) tab.getLocalActivityManager().getActivity("tab1");
		ViewPager pager = (ViewPager) quan.findViewById(R.id.nE);
		pager.setCurrentItem(2);
		settle();
		HodgepodgeFragment huaiyun = (HodgepodgeFragment) quan.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nE + ":2");
		List<String> first = codes(huaiyun);
		assertEquals(2, first.size());
		for (int page : new int[] { 3, 0, 2 }) {
			pager.setCurrentItem(page, false);
			settle();
		}
		assertEquals(first, codes(huaiyun));
		assertEquals(first.size(), huaiyun.adapter.getCount());
	}

	private static List<String> codes(HodgepodgeFragment page) {
		List<String> codes = new ArrayList<String>();
		for (Map<String, String> thread : page.listData)
			codes.add(thread.get("code"));
		return codes;
	}
}
