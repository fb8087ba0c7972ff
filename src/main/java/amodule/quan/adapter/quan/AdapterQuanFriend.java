/*
 * Lists friends to pick from, marking each row as selected when its nick_name is among the names
 * parsed from friendsText at construction. getView lets the base class fill the row and writes a
 * "flag" of "true" or "false" into the row map. It then picks the selected or unselected icon from
 * that flag and attaches a FriendClickListener. Construction also stores a new MessageHandler in a
 * static field, so the static notifiMessage posts to the most recently built adapter.
 */
package amodule.quan.adapter.quan;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.widget.TextViewShow;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态选择好友
 */
public class AdapterQuanFriend extends AdapterSimple {
    private List<? extends Map<String, ?>> dataList;
    AllActivity activity;
    public List<String> friendNames = new ArrayList<String>();
    public int selectedCount = 0;
    private String friendsText;

    public AdapterQuanFriend(AllActivity a, View parent, List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to,String friendText) {
        super(parent, data, resource, from, to);
        this.dataList = data;
        this.activity = a;
        this.friendsText = friendText;
        initFriendNames();
    }

    /**
     * Clears first so a repeated call does not add duplicate names. It also replaces the static
     * handler with one bound to this adapter.
     */
    private void initFriendNames() {
        friendNames.clear();
        messageHandler = new MessageHandler(this);
        // Names are taken from friendsText by TextViewShow.getStringList, with '@' and ' ' as the
        // marker characters.
        ArrayList<String> s = TextViewShow.getStringList(friendsText,'@',' ');
        for(int i = 0;i<s.size(); i++){
            friendNames.add(s.get(i));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.dX);
        Map<String, ?> data = dataList.get(position);
        bindClickListener((Map<String, String>) data, view, position);
        String friendName = (String) data.get("nick_name");
        // Stops at the first matching name. If friendNames is empty the loop writes nothing, so
        // the map must already hold a "flag" before it is read below.
        for (int i = 0; i < friendNames.size(); i++) {
            if (friendNames.get(i).equals(friendName)) {
                ((Map<String, String>) data).put("flag", "true");
                break;
            } else {
                ((Map<String, String>) data).put("flag", "false");
            }
        }
        if (((Map<String, String>) data).get("flag").equals("true")) {
            ivSelect.setImageResource(R.drawable.sJ);
        } else {
            ivSelect.setImageResource(R.drawable.sI);
        }
        return view;
    }

    public static final int TYPE_REFRESH = 1;

    /**
     * Null until an adapter has been constructed, so notifiMessage must not be called before then;
     * each new adapter overwrites it.
     */
    private static Handler messageHandler = null;

    /**
     * 发送handler消息
     *
     * @param hand 请求hand号
     * @param arg1 请求参数
     * @param obj  请求内容
     */
    public static void notifiMessage(int hand, int arg1, String obj) {
        Message msg = new Message();
        msg.arg1 = arg1;
        msg.obj = obj;
        // A hand other than TYPE_REFRESH leaves what at 0, but the message is still sent.
        switch (hand) {
            case TYPE_REFRESH:
                msg.what = TYPE_REFRESH;
                break;
        }
        messageHandler.sendMessage(msg);
    }

    private void bindClickListener(Map<String, String> map, View view, int what) {
        view.setOnClickListener(new FriendClickListener(this, map, view));
    }

}
