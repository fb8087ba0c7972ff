/*
 * Handles the reply to an effective vote sent by VoteOneClickListener. It shows a toast for each
 * known status, and on status "1" it raises ShowWeb's effective count and refreshes the shown
 * totals.
 */
package obtarel.web;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class VoteOneCallback extends InternetCallback {
    final VoteOneClickListener owner;
    VoteOneCallback(VoteOneClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        if (flag >= 50) {
            List<Map<String, String>> list = StringManager.getListMapByJson(msg);
            String status = list.get(0).get("status");
            // Status "1" means accepted, "2" means already voted and "3" means failed. Other
            // statuses, and flags under 50, show nothing.
            if (status.equals("1")) {
                Tools.showToast(owner.web, "感谢您的参与");
                // The count is raised locally from the cached value, not re-read from the server.
                owner.web.effectiveCount++;
                owner.web.updateVoteCount(owner.web.effectiveCount, owner.web.ineffectiveCount);
            } else if (status.equals("2")) {
                Tools.showToast(owner.web, "您已投票过");
            } else if (status.equals("3")) {
                Tools.showToast(owner.web, "投票失败");
            }
        }
    }
}
