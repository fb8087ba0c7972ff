/*
 * Tests the thread screen against the stub ApiServer store: replying and deleting one's own floor,
 * reporting with a required reason, and a manager's essence mark under the channel's filter. Each
 * test compares what the screen lists with what the store holds. The open helper launches MainTab,
 * routes a threadInfo.app link through AppCommon.openUrl from the home tab's activity, and waits
 * until the thread has at least one floor. floorMenu builds a floor's row view, taps its more
 * button, and returns the content of the adapter's popup window.
 */
package amodule.quan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import amodule.other.activity.QuanReport;
import amodule.quan.view.fragment.HodgepodgeFragment;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A thread: reply as a new floor and delete one's own floor, report it, a manager's essence under the channel's filter. */
public class ShowSubjectTest extends AppTest {

	@Test
	public void replyThenDeleteOwnFloor() {
		login("13800000003", "111111");
		ShowSubject subject = open("t901");
		// This count is the baseline. The new floor is expected at index floors, which means it is
		// appended last.
		int floors = subject.replyList.size();
		// the bottom bar's comment field opens the reply bar
		subject.bottomBar.pinlun.performClick();
		settle();
		((EditText) subject.findViewById(R.id.ce)).setText("谢谢分享，很有用");
		// Sends the text typed into the reply bar.
		subject.findViewById(R.id.W).performClick();
		waitFor("the new floor", () -> subject.replyList.size() == floors + 1);
		assertEquals("谢谢分享，很有用", subject.replyList.get(floors).get("content"));
		assertEquals(floors + 1, floorsOnServer("t901").size());
		// The store records the new floor under the author code u1003.
		assertEquals("u1003", floorsOnServer("t901").get(floors).get("author"));

		// another user's floor offers no delete; one's own does
		assertEquals(View.GONE, floorMenu(subject, 0).findViewById(R.id.quan_pop_delete).getVisibility());
		// floorMenu builds a fresh row view for each call, but the popup belongs to the adapter.
		// What it returns therefore reflects the latest tap, here on the user's own last floor.
		floorMenu(subject, floors).findViewById(R.id.quan_pop_delete).performClick();
		// The delete only goes through after the confirm dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the floor gone", () -> subject.replyList.size() == floors);
		// The floor is gone from the server store too, not only from the screen's list.
		assertEquals(floors, floorsOnServer("t901").size());
	}

	@Test
	public void reportNeedsAReason() {
		login("13800000003", "111111");
		ShowSubject subject = open("t901");
		subject.findViewById(R.id.quan_subject_more).performClick();
		subject.findViewById(R.id.quan_subject_report).performClick();
		QuanReport report = (QuanReport) next();
		// Submitted with no reason chosen, so only the toast is expected.
		report.findViewById(R.id.quan_report_submit).performClick();
		assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
		((LinearLayout) report.findViewById(R.id.quan_report_reasons)).getChildAt(1).performClick();
		report.findViewById(R.id.quan_report_submit).performClick();
		waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(report.isFinishing());
		// Exactly one report is stored after two submits, so the refused submit filed nothing.
		assertEquals(1, ApiServer.store().reports.size());
		Map<String, Object> filed = ApiServer.store().reports.get(0);
		assertEquals("t901", filed.get("code"));
		assertEquals("1", filed.get("type"));
		// The stored info is the reason string at index 1 of the resource array, which matches the
		// reason child tapped at index 1.
		assertEquals(report.getResources().getStringArray(R.array.quan_report_reasons)[1], filed.get("info"));
	}

	@Test
	public void managerEssenceShowsUnderChannelsEssenceFilter() {
		login("13800000001", "123456");
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// MainTab is launched directly, so the channel data Welcome would save is saved here. The
		// wait on the channel file lets MainQuan build its channels from it.
		AppCommon.saveAppData(); // as Welcome does at start: the channels
		waitFor("the channels", () -> FileManager.readFile(FileManager.getDataDir() + "quanChannel").length() > 10);
		MainTab.tabHost.setCurrentTab(1);
		settle();
		// The fragment is looked up under the key "2" in MainQuan's fragments map.
		HodgepodgeFragment beiyun = (HodgepodgeFragment) ((MainQuan) tab.getLocalActivityManager().getActivity("tab1")).fragments.get("2");
		waitFor("the channel's threads", () -> beiyun.listData.size() == 2);
		View fine = beiyun.getView().findViewById(R.id.quan_filter_fine);
		fine.performClick();
		waitFor("no essence yet", () -> beiyun.listData.isEmpty());
		beiyun.getView().findViewById(R.id.quan_filter_all).performClick();
		waitFor("all threads", () -> beiyun.listData.size() == 2);
		// the thread's row in the list opens it
		ListView rows = (ListView) beiyun.getView().findViewById(R.id.quan_list);
		// The order of the two threads in the list is not fixed, so the row is chosen by the
		// thread's code.
		int at = "t902".equals(beiyun.listData.get(0).get("code")) ? 0 : 1;
		// Adapter positions include the ListView's headers, so the header count is added. The text
		// starts with two ideographic spaces, just as the row shows it.
		find(rows.getAdapter().getView(at + rows.getHeaderViewsCount(), null, rows), "\u3000\u3000备孕三个月了，叶酸要怎么吃？").performClick();
		ShowSubject subject = (ShowSubject) next();
		subject.findViewById(R.id.quan_subject_more).performClick();
		subject.findViewById(R.id.quan_subject_essence).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the essence", () -> "加精成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ApiServer.store().thread("t902").get("is_fine"));
		// The same essence filter view is tapped again to reload the list, this time with the new
		// essence thread.
		fine.performClick();
		waitFor("the essence list", () -> beiyun.listData.size() == 1);
		assertEquals("t902", beiyun.listData.get(0).get("code"));
	}

	/** Opens a thread through its threadInfo.app link (as reply notifications carry it) and waits for its floors. */
	private static ShowSubject open(String code) {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// The floorNum part of the link is included along with the code.
		AppCommon.openUrl((AllActivity) tab.getLocalActivityManager().getActivity("tab0"), "threadInfo.app?code=" + code + "&floorNum=1", false);
		ShowSubject subject = (ShowSubject) next();
		waitFor("the floors", () -> subject.replyList.size() > 0);
		return subject;
	}

	/** Taps a floor's "more" and gives the menu that pops up. */
	private static View floorMenu(ShowSubject subject, int floor) {
		ListView list = (ListView) subject.findViewById(R.id.quan_subject_list);
		subject.adapter.getView(floor, null, list).findViewById(R.id.quan_floor_more).performClick();
		return subject.adapter.popWindow.getContentView();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> floorsOnServer(String code) {
		return (List<Map<String, Object>>) ApiServer.store().thread(code).get("floors");
	}
}
