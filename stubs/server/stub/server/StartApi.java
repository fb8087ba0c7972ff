// Stand-in for the app's API server: start-up endpoints (token, app data, download link,
// splash ad, unread counts, version info).
package stub.server;

import java.util.Map;
import java.util.UUID;

final class StartApi extends Api {
	static void register() {
		route("/v1/index/getToken", new ApiServer.Handler() {
			public Object handle(Req r) {
				if (store().tokenDown) throw new ApiError(1, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				String token = UUID.randomUUID().toString().replace("-", "");
				store().tokens.add(token);
				return token;
			}
		});
		// One object: the navigation lists plus the forum channels (quan_forum).
		route("/v1/other/getAppData", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> data = copy(store().obj("appdata"));
				data.put("quan_forum", store().list("quan_channels"));
				return data;
			}
		});
		route("/v1/other/getAppDownloadUrl", new ApiServer.Handler() {
			public Object handle(Req r) {
				return arr(obj("url", store().obj("version").get("share_url")));
			}
		});
		// The first active full-screen ad, or "" for none.
		route("/v1/sys/getFullSceenAd", new ApiServer.Handler() {
			public Object handle(Req r) {
				for (Map<String, Object> ad : maps(store().obj("ads").get("fullscreen"))) {
					if ("1".equals(s(ad.get("active")))) return arr(pick(ad, "img", "img_url", "display_count", "display_duration", "jump_to"));
				}
				return "";
			}
		});
		// ["a-b"]: a = unread replies and follows, b = unread official messages and staff feedback.
		route("/v1/other/commonData", new ApiServer.Handler() {
			public Object handle(Req r) {
				String user = r.userCode();
				int a = 0, b = 0;
				if (user != null) {
					for (Map<String, Object> m : store().messages) {
						if (!user.equals(s(m.get("to"))) || !"1".equals(s(m.get("state")))) continue;
						if ("2".equals(s(m.get("msg_type")))) b++;
						else a++;
					}
				}
				for (Map<String, Object> f : store().feedback) {
					if (r.owner().equals(f.get("owner")) && "1".equals(s(f.get("author"))) && "1".equals(s(f.get("state")))) b++;
				}
				return arr(a + "-" + b);
			}
		});
		route("/v1/other/getAppVersionInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> v = store().obj("version");
				String name = r.p("name");
				if (name != null && !name.equals(v.get("name"))) throw new ApiError(4, "\u672a\u77e5\u5e94\u7528:" + name);
				return arr(pick(v, "code", "content", "appNum", "force", "force_content", "url"));
			}
		});
	}
}
