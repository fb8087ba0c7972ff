/*
 * Tests StringManager's parsing of JSON into lists of string maps and of query text into pairs,
 * and its rewriting of the app's URLs when the domain changes. Because changeUrl alters static
 * state, the @After method puts the default domain back.
 */
package acore.tools;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import acore.logic.LoadManager;
import apptest.AppTest;
import com.garretix.pregnancy.Welcome;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringManagerTest extends AppTest {

	@After
	public void defaultDomain() {
		StringManager.changeUrl(StringManager.domainSuffix);
	}

	@Test
	public void jsonGivesListsOfMapsWithNestedValuesAsJson() {
		// Numbers come back as strings, and the nested customer array as JSON text that parses
		// again.
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson("[{\"code\":\"t1\",\"customer\":[{\"nick_name\":\"小米\"}]},{\"code\":2}]");
		assertEquals(2, list.size());
		assertEquals("t1", list.get(0).get("code"));
		assertEquals("2", list.get(1).get("code"));
		assertEquals("小米", StringManager.getListMapByJson(list.get(0).get("customer")).get(0).get("nick_name"));

		// A lone object gives a one-item list, and bare string elements also become one-entry
		// maps.
		assertEquals("a", StringManager.getListMapByJson("{\"x\":\"a\"}").get(0).get("x"));
		assertEquals("3-0", StringManager.getListMapByJson("[\"3-0\"]").get(0).get(""));
		assertTrue(StringManager.getListMapByJson("").isEmpty());
		assertTrue(StringManager.getListMapByJson(null).isEmpty());
		assertTrue(StringManager.getListMapByJson("<html>").isEmpty());
	}

	@Test
	public void queryTextGivesDecodedPairs() {
		// Values are percent-decoded, an [e]hex[/e] tag becomes that code point, a pair without =
		// is dropped and the trailing & adds nothing.
		Map<String, String> map = StringManager.getMapByString(app(), "code=12&name=%E9%B8%A1%E8%9B%8B&say=hi[e]1f604[/e]&alone&", "&", "=");
		assertEquals("12", map.get("code"));
		assertEquals("鸡蛋", map.get("name"));
		assertEquals("hi\uD83D\uDE04", map.get("say"));
		assertFalse(map.containsKey("alone"));
	}

	@Test
	public void changedDomainRewritesTheAppsUrls() {
		String other = "http://img.app.example/img/a.png";
		assertEquals(StringManager.tokenUrl, StringManager.replaceUrl(StringManager.tokenUrl));

		StringManager.changeUrl(".test.example");
		// tokenUrl is rewritten to the new suffix, while the img host URL comes back unchanged.
		assertEquals("http://api.test.example/v1/index/getToken", StringManager.replaceUrl(StringManager.tokenUrl));
		assertEquals(other, StringManager.replaceUrl(other));

		// An empty suffix is ignored: apiBaseUrl keeps the .test.example host.
		StringManager.changeUrl("");
		assertEquals("http://api.test.example", StringManager.apiBaseUrl);
	}

	/** XHConf.setUrlConf at start applies the saved domain; the requests go out rewritten and are still read as API answers. */
	@Test
	public void savedDomainIsUsedFromTheStart() {
		// The saved suffix carries port 80, which then appears in apiBaseUrl.
		FileManager.saveShared(app(), "appInfo", "domain", ".app.example:80");
		launch(Welcome.class, new Intent(app(), Welcome.class));
		waitFor("token", new Callable<Boolean>() {
			public Boolean call() {
				return LoadManager.reqToken.length() > 0;
			}
		});
		assertEquals("http://api.app.example:80", StringManager.apiBaseUrl);
		assertTrue(ApiServer.store().tokens.contains(LoadManager.reqToken));
	}
}
