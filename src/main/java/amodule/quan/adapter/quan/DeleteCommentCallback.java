/*
 * Handles the server reply to a reply deletion. On success it removes the comment from its list,
 * stores the remaining list as JSON text in the owning floor, drops that floor's cache entry and
 * refreshes the adapter; otherwise it shows the failure toast.
 */
package amodule.quan.adapter.quan;

import acore.logic.XHClick;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentCallback extends InternetCallback {
	final DeleteCommentConfirmListener parent;
	private final ArrayList comments;
	private final Map comment;
	private final String floorId;

	DeleteCommentCallback(DeleteCommentConfirmListener parent,
			Context context, ArrayList comments, Map comment, String floorId) {
		super(context);
		this.parent = parent;
		this.comments = comments;
		this.comment = comment;
		this.floorId = floorId;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// Flags of 50 and up count as success.
		if (flag >= 50) {
			this.comments.remove(comment);
			int i = 0;
			// The scan does not stop at the first match, so every floor whose id equals floorId
			// gets the rewritten list.
			while (i < this.parent.parent.subject.floorList.size()) {
				if (this.parent.parent.subject.floorList.get(i).get("id")
						.equals(this.floorId)) {
					JSONObject temp_oj;
					// Example: comments [a, b, c] with b removed becomes the two-object array [a,
					// c], stored under "comments" as its JSON string.
					JSONArray temp_ja = new JSONArray();
					int j = 0;
					while (j < comments.size()) {
						Map t = (Map) comments.get(j);
						temp_oj = new JSONObject();
						for (Map.Entry temp_entry : (Set< Map.Entry>) t
								.entrySet()) {
							try {
								temp_oj.put((String) temp_entry.getKey(),
										temp_entry.getValue());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						temp_ja.put(temp_oj);
						++j;
					}
					this.parent.parent.subject.floorList.get(i).put("comments",
							temp_ja.toString());
					this.parent.parent.subject.floorCache.remove(this.floorId);
					this.parent.parent.subject.notifyDataSetChanged();
					XHClick.mapStat(this.parent.parent.subject.activity, "quanOperate",
							"quanOperate", "删除楼中回复", 1);
				}
				++i;
			}
			return;
		}
		this.toastFaildRes(flag, true, returnObj);
	}
}
