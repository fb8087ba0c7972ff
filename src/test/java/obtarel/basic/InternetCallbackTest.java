/*
 * Makes GET requests through ReqInternet and checks the flag and data that InternetCallback.loaded
 * receives for each kind of answer. The get helper pairs each request with a callback that copies
 * flag and data into an Answer, then polls until the flag is no longer 0. In the cases below, a
 * normal envelope gives 50, an error envelope 40, a 404 from the API host 30, a non-JSON body on
 * the API host 39, any body from another host 50, a refused connection 20 and an unknown host 10.
 * For failures, data is a map whose msg holds the text to show.
 */
package obtarel.basic;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Callable;

import acore.tools.StringManager;
import apptest.AppTest;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The flags a request made with ReqInternet hands to InternetCallback.loaded, for each kind of answer. */
public class InternetCallbackTest extends AppTest {

	@Test
	public void successPassesTheEnvelopeData() {
		// The data handed over for a success is the token itself, so it must be one of the tokens
		// the ApiServer store issued.
		Answer token = get(StringManager.tokenUrl);
		assertEquals(50, token.flag);
		assertTrue(ApiServer.store().tokens.contains(token.data));
	}

	@Test
	public void errorEnvelopeGivesFlag40WithItsMessage() {
		Answer unknown = get(StringManager.threadInfoUrl + "?code=nosuchthread");
		assertEquals(40, unknown.flag);
		// toastFaildRes is given flag 40 and the envelope data and returns a map; its msg is the
		// server's own message for an unknown code.
		assertEquals("该帖不存在或已被删除", unknown.callback.toastFaildRes(unknown.flag, false, unknown.data).get("msg"));

		Answer missing = get(StringManager.threadInfoUrl);
		assertEquals(40, missing.flag);
		assertEquals("缺少参数code", ((Map<?, ?>) missing.data).get("msg"));

		// No route on the API host answers HTTP 404, which comes back as flag 30 with the status
		// in the message.
		Answer noRoute = get(StringManager.apiBaseUrl + "/v1/nosuch/endpoint");
		assertEquals(30, noRoute.flag);
		assertEquals("服务状态404，请重试或反馈给我们", ((Map<?, ?>) noRoute.data).get("msg"));
	}

	@Test
	public void onlyApiAnswersAreReadAsJson() {
		// An HTML page under the API base cannot be read as a JSON envelope, so it gives 39 rather
		// than 50.
		Answer page = get(StringManager.apiBaseUrl + "/about.html");
		assertEquals(39, page.flag);
		assertEquals("解析错误，请重试或反馈给我们", ((Map<?, ?>) page.data).get("msg"));

		// On a host other than the API host the body is not parsed: flag 50 with the raw HTML
		// passed as msg.
		Answer web = get("http://www.app.example/about.html");
		assertEquals(50, web.flag);
		assertTrue(((Map<?, ?>) web.data).get("msg").toString().startsWith("<!DOCTYPE html>"));
	}

	@Test
	public void noAnswerGivesFlag20Or10() {
		// Port 1 has nothing listening, so the connection is refused: flag 20.
		Answer refused = get("http://api.app.example:1/v1/index/getToken");
		assertEquals(20, refused.flag);
		assertEquals("连接异常，请检查网络或重试", ((Map<?, ?>) refused.data).get("msg"));

		// A host name that does not resolve gives flag 10, set apart from the refused connection's
		// 20.
		Answer noHost = get("http://nohost.app.example/v1/index/getToken");
		assertEquals(10, noHost.flag);
		assertEquals("网络错误，请检查网络或重试", ((Map<?, ?>) noHost.data).get("msg"));
	}

	/** One GET through the app's ReqInternet; waits for the callback. */
	private static Answer get(String url) {
		final Answer answer = new Answer();
		answer.callback = new InternetCallback(app()) {
			@Override
			public void loaded(int flag, String u, Object data) {
				answer.flag = flag;
				answer.data = data;
			}
		};
		ReqInternet.in().doGet(url, answer.callback);
		// Every case above ends with a nonzero flag, so a flag of 0 here means no answer has
		// arrived yet.
		waitFor("answer of " + url, new Callable<Boolean>() {
			public Boolean call() {
				return answer.flag != 0;
			}
		});
		return answer;
	}

	private static class Answer {
		InternetCallback callback;
		int flag;
		Object data;
	}
}
