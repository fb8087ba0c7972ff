/*
 * Toggles a row's follow state when its follow button is tapped. It updates the shared row map,
 * redraws the button through the adapter, then sends the follow request using the row's "code"
 * value.
 */
package amodule.user.adapter;

import acore.logic.AppCommon;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

class AttentionClickListener implements View.OnClickListener {
    final AdapterFansFollwers owner;
    private final TextView followView;
    private final Map map;

    AttentionClickListener(AdapterFansFollwers owner, Map map, TextView wf ) {
        this.owner = owner;
        this.map = map;
        followView = wf;
    }

    @Override
    public void onClick(View v){
        String str= (String) map.get("folState");
        // Only "folState2" and "folState3" swap with each other; any other value stays as it is
        // but is still redrawn and sent. The map is the adapter's own row, so the change persists
        // when the row is redrawn.
        if(str.equals("folState2")){
            map.put("folState","folState3");
        }else if(str.equals("folState3")){
            map.put("folState","folState2");
        }
        owner.updateFollowState(followView, (String) map.get("folState"));
        /* 请求接口，发送关注/取消关注 */
        AppCommon.onAttentionClick(owner.activity,(String)map.get("code"),"follow");
    }
}
