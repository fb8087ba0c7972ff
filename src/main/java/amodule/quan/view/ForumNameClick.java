package amodule.quan.view;

import android.os.Message;
import android.view.View;

import java.util.Map;

class ForumNameClick implements View.OnClickListener {
    final BarSubjectFloorOwner owner;
    private final Map params;

    ForumNameClick(final BarSubjectFloorOwner owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    public void onClick(View v) {
        // Sends message 24 with the forum name. The name "热门" is sent instead when forum_name is
        // absent or is "".
        if (params.containsKey("forum_name") && params.get("forum_name") != "") {
            Message message = owner.handler.obtainMessage(24, params.get("forum_name"));
            owner.handler.sendMessage(message);
        } else {
            Message message = owner.handler.obtainMessage(24, "热门");
            owner.handler.sendMessage(message);
        }
    }
}
