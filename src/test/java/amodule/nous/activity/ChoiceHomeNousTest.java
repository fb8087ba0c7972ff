/*
 * Walks from MainHome's knowledge nav to a category's paged list and on to an article. It first
 * adds twelve copies of the first stored article, each with a new code and title. The test then
 * opens ChoiceHomeNous, climbs to the clickable view holding the category text, and reads the
 * first list fragment of HomeNous. It checks that the first page holds 10 rows. A tap on the
 * footer must bring the total to 14, which is 10 on the first page plus 4 on the second, and the
 * footer then shows that there are no more. Finally the first row opens ShowWeb with the article's
 * HTML.
 */
package amodule.nous.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import amodule.main.MainTab;
import amodule.nous.view.FragmentNous;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import obtarel.web.ShowWeb;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge home from MainHome's nav, a category's paged article list and an article in ShowWeb. */
public class ChoiceHomeNousTest extends AppTest {

	@Test
	public void homeCategoryPagedListAndArticle() {
		// twelve more articles in 孕前准备, so that its list has a second page
		for (int i = 0; i < 12; i++) {
			// Each new article is a copy of the first stored article, so it keeps that article's
			// other fields, including its category. Only the code and title are changed, and the
			// seed map itself is left as it is.
			Map<String, Object> a = new LinkedHashMap<String, Object>(ApiServer.store().list("articles").get(0));
			a.put("code", "n9" + i);
			a.put("title", "备孕问答" + i);
			ApiServer.store().list("articles").add(a);
		}
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		// The home tab's activity is fetched by its tag in the LocalActivityManager.
		tab.getLocalActivityManager().getActivity("tab0").findViewById(R.id.nav_nous).performClick();
		Activity choice = next();
		assertTrue(choice instanceof ChoiceHomeNous);
		waitFor("the sub classes", () -> find(choice.getWindow().getDecorView(), "孕前准备") != null);
		View subClass = find(choice.getWindow().getDecorView(), "孕前准备");
		// The found text view may not be the clickable one, so the loop climbs its parents until
		// one has a click listener.
		while (!subClass.hasOnClickListeners())
			subClass = (View) subClass.getParent();
		subClass.performClick();
		HomeNous nous = (HomeNous) next();
		// This is the tag a FragmentPagerAdapter gives its fragments: the switcher prefix, the
		// pager's id, then the position, here 0.
		FragmentNous list = (FragmentNous) nous.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ic + ":0");
		// The count here is the wrapping HeaderViewListAdapter's, which also counts header and
		// footer views. That is why it must exceed 10 while the wrapped adapter holds exactly 10.
		waitFor("the first page", () -> list.lv.getAdapter().getCount() > 10);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.lv.getAdapter();
		assertEquals(10, rows.getWrappedAdapter().getCount());
		// the list's footer: load the next page as the user taps it
		ViewGroup footer = (ViewGroup) rows.getView(rows.getCount() - 1, null, list.lv);
		footer.getChildAt(0).performClick();
		waitFor("the second page", () -> rows.getWrappedAdapter().getCount() == 14);
		assertEquals("没有更多了", ((TextView) footer.getChildAt(0)).getText().toString());
		rows.getView(0, null, list.lv).performClick();
		ShowWeb web = (ShowWeb) next();
		// Robolectric's web view shadow records the last loadDataWithBaseURL call. The test waits
		// until the article has been loaded that way.
		waitFor("the article", () -> shadowOf(web.webView).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(web.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<title>备孕需要提前多久准备</title>"));
	}
}
