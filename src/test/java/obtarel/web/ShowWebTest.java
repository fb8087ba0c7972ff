/*
 * Opens articles and pages in ShowWeb and drives them through the WebView shadow: the favourite
 * and vote buttons, the next link and back, the about page from the mine tab, an app link inside a
 * page, and the error page with its reload. Articles are opened as the app's baike.app links from
 * the tab0 activity. The test then waits until the WebView has been given page data, and reads the
 * HTML from the last loadDataWithBaseURL. Store changes from each click are checked in ApiServer's
 * store.
 */
package obtarel.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Scanner;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import amodule.dish.DishDetail;
import amodule.main.MainTab;
import amodule.user.activity.MyFavoriteNous;
import apptest.AppTest;
import com.garretix.pregnancy.R;
import stub.server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: an article's favourite, votes and next article, about us, links out of a page, a page that fails to load. */
public class ShowWebTest extends AppTest {

	@Test
	public void favouriteArticleShowsInSavedArticles() {
		login("13800000001", "123456");
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		ShowWeb web = article(tab, "n704");
		web.findViewById(R.id.web_fav).performClick();
		// The button text changes only after the server answers, so it is polled.
		waitFor("the favourite", () -> "已收藏".equals(web.favText.getText().toString()));
		// Favourites are kept as user|kind|code; here user u1001, kind nous, article n704.
		assertTrue(ApiServer.store().favorites.contains("u1001|nous|n704"));

		// Tab index 4 is the activity registered as tab4.
		MainTab.tabHost.setCurrentTab(4);
		settle();
		tab.getLocalActivityManager().getActivity("tab4").findViewById(R.id.mq).performClick();
		MyFavoriteNous saved = (MyFavoriteNous) next();
		ListView list = (ListView) saved.findViewById(R.id.listview);
		// More than one item means the list has loaded; item 0 must then be the favourited n704
		// article.
		waitFor("the saved article", () -> list.getAdapter().getCount() > 1);
		assertEquals("孕期每天该吃多少", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
	}

	@Test
	public void voteCountsOncePerUser() {
		ShowWeb web = article(launch(MainTab.class, new Intent(app(), MainTab.class)), "n705");
		// No one is logged in for this test; the article starts with 0 votes each way.
		assertEquals("有用(0)", web.youyongButton.getText().toString());
		web.youyongButton.performClick();
		waitFor("the vote", () -> "有用(1)".equals(web.youyongButton.getText().toString()));
		// The store holds the counts as {useful, not useful}, now {1, 0}.
		assertArrayEquals(new int[] { 1, 0 }, ApiServer.store().votes.get("n705"));
		web.meiyongButton.performClick();
		// A second vote by the same user is refused with a toast; neither the button nor the store
		// changes.
		waitFor("the refusal", () -> "您已投票过".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没用(0)", web.meiyongButton.getText().toString());
		assertArrayEquals(new int[] { 1, 0 }, ApiServer.store().votes.get("n705"));
	}

	@Test
	public void nextArticleThenBackReturnsToTheFirst() {
		ShowWeb web = article(launch(MainTab.class, new Intent(app(), MainTab.class)), "n704");
		assertEquals("下一篇：孕妇能吃螃蟹吗", web.nextTitle.getText().toString());
		web.nextButton.performClick();
		// The next article's HTML replaces the page in the same screen.
		waitFor("the next article", () -> page(web).contains("<title>孕妇能吃螃蟹吗</title>"));
		// The first back goes to the previous article and the screen stays open; only a second
		// back finishes it.
		web.findViewById(R.id.web_back).performClick();
		waitFor("the first article again", () -> page(web).contains("<title>孕期每天该吃多少</title>"));
		assertFalse(web.isFinishing());
		web.findViewById(R.id.web_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void aboutUsFromMinePage() {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		MainTab.tabHost.setCurrentTab(4);
		settle();
		// The text view is found first, then the loop climbs to the parent that has the click
		// listener.
		View about = find(tab.getLocalActivityManager().getActivity("tab4").getWindow().getDecorView(), "关于我们");
		while (!about.hasOnClickListeners())
			about = (View) about.getParent();
		about.performClick();
		ShowWeb web = (ShowWeb) next();
		assertEquals("关于我们", ((TextView) web.findViewById(R.id.tK)).getText().toString());
		waitFor("the about page", () -> page(web).contains("<title>关于我们</title>"));
	}

	@Test
	public void appLinkInPageOpensItsScreen() {
		ShowWeb web = article(launch(MainTab.class, new Intent(app(), MainTab.class)), "n704");
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		// shouldOverrideUrlLoading returns true for a dishInfo.app link, and the app opens
		// DishDetail with the link's code.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://www.app.example/dishInfo.app?code=d101"));
		Activity dish = next();
		assertTrue(String.valueOf(dish), dish instanceof DishDetail);
		assertEquals("d101", dish.getIntent().getStringExtra("code"));
	}

	@Test
	public void failedPageShowsErrorPageThatReloads() throws Exception {
		MainTab tab = launch(MainTab.class, new Intent(app(), MainTab.class));
		String url = "http://www.app.example/activity/nothere.html";
		// A page URL, unlike baike.app, is loaded with loadUrl, which the next assertion checks.
		AppCommon.openUrl((AllActivity) tab.getLocalActivityManager().getActivity("tab0"), url, false);
		ShowWeb web = (ShowWeb) next();
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
		// what the WebView calls for a page that does not load, then for the error page it is sent to
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		// The calls follow the WebView's order: started, then the error; -2 is the error code
		// passed with the unresolved-name message.
		client.onPageStarted(web.webView, url, null);
		client.onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		String error = "file:///android_asset/error.html";
		// The error sends the WebView to the asset error page.
		assertEquals(error, shadowOf(web.webView).getLastLoadedUrl());
		// The asset is read whole (\A as delimiter) to check that its button calls
		// appCommon.refresh().
		assertTrue(new Scanner(app().getAssets().open("error.html"), "UTF-8").useDelimiter("\\A").next().contains("appCommon.refresh()"));
		client.onPageStarted(web.webView, error, null);
		// The error page is then reported as started and finished, as the WebView would do.
		client.onPageFinished(web.webView, error);
		// the error page's button
		((JsAppCommon) shadowOf(web.webView).getJavascriptInterface("appCommon")).refresh();
		settle();
		// The refresh loads the failed URL again, not the error page.
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
	}

	/** Opens an article as the app's links do (baike.app) and waits for its page. */
	private static ShowWeb article(MainTab tab, String code) {
		AppCommon.openUrl((AllActivity) tab.getLocalActivityManager().getActivity("tab0"), "baike.app?code=" + code, false);
		ShowWeb web = (ShowWeb) next();
		// The article HTML arrives through loadDataWithBaseURL after a request, so the test waits
		// for it.
		waitFor("the article", () -> shadowOf(web.webView).getLastLoadDataWithBaseURL() != null);
		return web;
	}

	private static String page(ShowWeb web) {
		// The HTML most recently handed to the WebView.
		return shadowOf(web.webView).getLastLoadDataWithBaseURL().data;
	}
}
