/*
 * Drives the search screen under Robolectric. Each test reaches SearchAll either from the home
 * tab's search box or through a so.app link routed by AppCommon.openUrl. It then types words and
 * taps tabs and rows. It checks the shown texts, the next started activity and the requests the
 * stubbed ApiServer store records. search() sets the box, taps the search button and calls
 * settle(), so results are in place before any assertion. Tests that add data to the store do it
 * before the search that must see it.
 */
package amodule.search;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import amodule.dish.DishDetail;
import amodule.health.HealthSymptomInfo;
import amodule.ingre.IngreDetail;
import amodule.main.MainTab;
import amodule.quan.activity.ShowSubject;
import amodule.user.activity.FriendHome;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.web.ShowWeb;
import stub.server.ApiServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchAllTest extends AppTest {

	@Test
	public void allPageShowsASectionPerMatchedType() {
		// characters that would break the request are dropped as they are typed
		SearchAll a = searchFromHome("鸡蛋&");
		// The & is gone from the box itself, so the query sent is only 鸡蛋.
		assertEquals("鸡蛋", a.searchBar.searchEdit.getText().toString());
		// Only types with matches get a section, in this order; the other types leave no section
		// for 鸡蛋.
		assertEquals(Arrays.asList("能不能吃", "菜谱", "帖子"), sectionTitles(a));
		List<String> shown = texts(a.findViewById(R.id.rv));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("鸡蛋", "番茄炒蛋", "鸡蛋羹", "月子餐一周食谱")));
		// noMatchShowsTheEmptyState finds this same view shown with 没有找到相关内容, so a search with
		// matches must keep it GONE.
		assertEquals(View.GONE, a.findViewById(R.id.pO).getVisibility());
	}

	@Test
	public void moreOnASectionSwitchesToItsTab() {
		SearchAll a = searchFromHome("孕");
		assertEquals(Arrays.asList("能不能吃", "菜谱", "症状/食疗", "孕育百科", "用户", "帖子"), sectionTitles(a));
		LinearLayout sections = (LinearLayout) a.findViewById(R.id.rv);
		View ingre = sections.getChildAt(0);
		assertEquals("能不能吃", ((TextView) ingre.findViewById(R.id.qY)).getText().toString());
		// The more control of the first section selects child 1 of the tab strip, whose list must
		// then hold more than one data row.
		ingre.findViewById(R.id.qW).performClick();
		settle();
		assertTrue(((ViewGroup) a.findViewById(R.id.rD)).getChildAt(1).isSelected());
		ListView list = (ListView) a.findViewById(R.id.ingre_list);
		assertEquals(View.VISIBLE, a.findViewById(R.id.qZ).getVisibility());
		// rows() subtracts headers and footers, so this counts data rows only.
		assertTrue(rows(list) > 1);
	}

	@Test
	public void dishTabPagesAndOpensTheRowTapped() {
		// Ten copies of d107 get codes d91 to d910 and names 鸡蛋饼1 to 鸡蛋饼10. They are added to the
		// store's list before searching, so the query sees them.
		List<Map<String, Object>> dishes = ApiServer.store().list("dishes");
		for (int i = 1; i <= 10; i++) {
			Map<String, Object> d = new LinkedHashMap<String, Object>(Store.find(dishes, "code", "d107"));
			d.put("code", "d9" + i);
			d.put("name", "鸡蛋饼" + i);
			dishes.add(d);
		}
		SearchAll a = searchFromHome("鸡蛋");
		((ViewGroup) a.findViewById(R.id.rD)).getChildAt(2).performClick();
		settle();
		ListView list = (ListView) a.findViewById(R.id.dish_list);
		// The first page shows 10 dishes. One tap on load more brings the total to 12 and the
		// footer then reads 没有更多了, so the search matches 12 dishes in all.
		assertEquals(10, rows(list));
		TextView more = moreButton(list);
		assertEquals("点击加载更多", more.getText().toString());
		more.performClick();
		settle();
		assertEquals(12, rows(list));
		assertEquals("没有更多了", more.getText().toString());
		// two header rows come before the first dish
		list.performItemClick(null, list.getHeaderViewsCount() + 10, 0);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
		// next start.
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(DishDetail.class.getName(), started.getComponent().getClassName());
		assertEquals("d99", started.getStringExtra("code"));
	}

	@Test
	public void tappingADishOfTheAllPageOpensIt() {
		SearchAll a = searchFromHome("鸡蛋");
		// Child 1 of the sections is the 菜谱 section, by the order the first test asserts; its
		// first cell must open d101 with its name.
		ViewGroup table = (ViewGroup) ((LinearLayout) a.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.qX);
		((ViewGroup) table.getChildAt(0)).getChildAt(0).performClick();
		Activity dish = next();
		assertTrue(String.valueOf(dish), dish instanceof DishDetail);
		assertEquals("d101", dish.getIntent().getStringExtra("code"));
		assertEquals("番茄炒蛋", dish.getIntent().getStringExtra("name"));
	}

	/** Each other tab lists its matches and opens the screen of a row; the first is reached by its so.app link. */
	@Test
	public void resultTabsOpenTheirScreens() {
		// tabs, cases and screens line up by index: the tab's child position, then the list id
		// name, the word to search and a text the list must show, then the screen a row tap
		// starts.
		int[] tabs = {1, 3, 4, 5, 6};
		String[][] cases = {{"ingre_list", "鸡蛋", "鸡蛋"}, {"health_list", "贫血", "贫血"}, {"nous_list", "备孕", "备孕需要提前多久准备"},
				{"quan_list", "备孕", "备孕三个月了，叶酸要怎么吃？"}, {"customer_list", "妈", "小米妈妈"}};
		Class<?>[] screens = {IngreDetail.class, HealthSymptomInfo.class, ShowWeb.class, ShowSubject.class, FriendHome.class};
		// The link with type=shicai already selects tab 1 and searches 鸡蛋, so the loop skips the
		// tap and search when i is 0.
		SearchAll a = (SearchAll) open("so.app?type=shicai&s=鸡蛋");
		for (int i = 0; i < tabs.length; i++) {
			if (i > 0) {
				((ViewGroup) a.findViewById(R.id.rD)).getChildAt(tabs[i]).performClick();
				settle();
				search(a, cases[i][1]);
			}
			assertTrue(((ViewGroup) a.findViewById(R.id.rD)).getChildAt(tabs[i]).isSelected());
			// getIdentifier resolves the list id from its name, so one loop covers every tab.
			ListView list = (ListView) a.findViewById(a.getResources().getIdentifier(cases[i][0], "id", a.getPackageName()));
			assertTrue(cases[i][0] + " " + texts(list), texts(list).contains(cases[i][2]));
			// Position getHeaderViewsCount() is the first data row.
			list.performItemClick(null, list.getHeaderViewsCount(), 0);
			Intent started = shadowOf(app()).getNextStartedActivity();
			assertEquals(cases[i][0], screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void followFromAUserResult() {
		login("13800000001", "123456");
		SearchAll a = (SearchAll) open("so.app?type=customer&s=妈");
		ListView list = (ListView) a.findViewById(R.id.customer_list);
		// The first data row's follow control must not be shown. The second row's reads 关注, and
		// tapping it records the pair u1001|u1002 in the store, with the logged-in user first.
		View self = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rG);
		assertFalse(self.isShown());
		TextView follow = (TextView) list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.rG);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		settle();
		assertEquals("已关注", follow.getText().toString());
		assertTrue(ApiServer.store().follows.contains("u1001|u1002"));
	}

	@Test
	public void hotWordsChangeAndSearchTheWordTapped() {
		SearchAll a = searchFromHome(null);
		assertEquals(Arrays.asList("孕妇能吃螃蟹吗", "叶酸", "鸡蛋", "补钙", "孕吐", "月子餐", "宝宝辅食", "便秘", "贫血"), texts(a.findViewById(R.id.V)));
		a.findViewById(R.id.U).performClick();
		settle();
		List<String> hot = texts(a.findViewById(R.id.V));
		assertEquals(Arrays.asList("西红柿", "叶酸什么时候吃", "孕妇可以吃榴莲吗", "产后催奶", "宝宝湿疹", "钙片", "羊水", "胎动", "糖耐"), hot);
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.V)).getChildAt(1)).getChildAt(2).performClick();
		settle();
		assertEquals("钙片", a.searchBar.searchEdit.getText().toString());
		// Only threads match 钙片, so the All page has a single section.
		assertEquals(Arrays.asList("帖子"), sectionTitles(a));
	}

	@Test
	public void noMatchShowsTheEmptyState() {
		SearchAll a = searchFromHome("zzqq");
		assertEquals(0, sectionTitles(a).size());
		assertTrue(a.findViewById(R.id.pO).isShown());
		assertTrue(texts(a.findViewById(R.id.pO)).contains("没有找到相关内容"));
		((ViewGroup) a.findViewById(R.id.rD)).getChildAt(2).performClick();
		settle();
		// With no match, the dish tab too shows a view of its own.
		assertTrue(a.findViewById(R.id.qv).isShown());
	}

	@Test
	public void blankQueryIsNotSent() {
		SearchAll a = searchFromHome("   ");
		// The toast comes instead of a request: the store logs no getSoData call and the loading
		// cover stays hidden.
		assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
		assertFalse(ApiServer.store().requests.toString(), ApiServer.store().requests.toString().contains("getSoData"));
		assertFalse(a.loadingLayout.isShown());
	}

	@Test
	public void historyKeepsTheLastNineWordsAndClears() {
		// w1 to w10 are searched, then w5 again. The repeat moves w5 to the front instead of
		// adding it twice, the rest go newest first, and w1, the oldest, falls out to keep nine.
		SearchAll a = searchFromHome("w1");
		for (int i = 2; i <= 10; i++)
			search(a, "w" + i);
		search(a, "w5");
		a.searchBar.searchEdit.requestFocus();
		settle();
		assertTrue(a.findViewById(R.id.qE).isShown());
		assertEquals(Arrays.asList("w5", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), texts(a.findViewById(R.id.R)));
		a.findViewById(R.id.P).performClick();
		settle();
		assertFalse(a.findViewById(R.id.qE).isShown());
		a.finish();
		// A new search screen opened after clearing shows no history, so the clearing is stored
		// and not only shown.
		assertFalse(searchFromHome(null).findViewById(R.id.qE).isShown());
	}

	/** Opens search from the home tab's search box and, given a word, types it and taps search. */
	/** Enter in the search box of a type's tab sends its search once. */
	@Test
	public void enterSearchesOnce() {
		SearchAll a = searchFromHome(null);
		((ViewGroup) a.findViewById(R.id.rD)).getChildAt(2).performClick();
		settle();
		EditText box = (EditText) a.findViewById(R.id.O);
		box.setText("鸡蛋");
		// Clearing the log first means only the Enter key's searches are counted; down and up are
		// both sent, and just one search may follow.
		ApiServer.store().requests.clear();
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		settle();
		int searches = 0;
		for (String request : ApiServer.store().requests)
			if (request.contains("getSoData"))
				searches++;
		assertEquals(1, searches);
	}

	/**
	 * A new MainTab is launched on each call; next() returns the activity the search box tap
	 * started.
	 */
	private static SearchAll searchFromHome(String word) {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		tab.tabActivities.get(0).findViewById(R.id.home_search).performClick();
		SearchAll a = (SearchAll) next();
		// A null word leaves the screen idle, for tests of the hot words and history.
		if (word != null)
			search(a, word);
		return a;
	}

	private static void search(SearchAll a, String word) {
		((EditText) a.findViewById(R.id.O)).setText(word);
		a.findViewById(R.id.W).performClick();
		settle();
	}

	/** Routes a .app link as the app does, from the home tab. */
	private static Activity open(String url) {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		AppCommon.openUrl((AllActivity) tab.tabActivities.get(0), url, true);
		return next();
	}

	private static List<String> sectionTitles(SearchAll a) {
		List<String> out = new ArrayList<String>();
		LinearLayout sections = (LinearLayout) a.findViewById(R.id.rv);
		for (int i = 0; i < sections.getChildCount(); i++)
			out.add(((TextView) sections.getChildAt(i).findViewById(R.id.qY)).getText().toString());
		return out;
	}

	private static int rows(ListView list) {
		// getCount includes header and footer views.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The load-more button of a list's footer, the last row of its adapter. */
	private static TextView moreButton(ListView list) {
		// The footer is the adapter's last position, and its first child is the load-more text.
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
	}
}
