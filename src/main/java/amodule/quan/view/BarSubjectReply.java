/*
 * Runs a reply input bar inside an activity. The constructor looks up the bar's views in the
 * activity layout, fills the emoji panel with emoji views tied to the edit field, and attaches
 * listeners. setValue then sets up one reply: its type, its hint, whether input opens right away,
 * and the submit listener that carries layout and data on to the callback. keybroadShow and
 * setEmoji switch the keyboard and the emoji panel, and closing the keyboard also closes the
 * panel. notifiMessage posts to a static handler that each new bar replaces.
 */
package amodule.quan.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garretix.emojiutil.EmojiUtil;
import com.garretix.pregnancy.R;

import core.garretix.emj.tools.EmjParseMsgUtil;
import core.garretix.emj.view.EditTextShow;

import java.util.ArrayList;
import java.util.Map;

public class BarSubjectReply {

    private EditTextShow hiddenEdit;
    private View barLayout;
    EditTextShow editText;
    private ImageButton emojiButton;
    Button submitButton;
    AllActivity activity;
    String currentType = "";
    String hintText = "";
    RelativeLayout emojiLayout = null;
    boolean emojiShown = false;
    ReplyCallback callback;
    Handler handler = new ReplyHandler(this);

    /**
     * Static and reassigned by every constructor, so notifiMessage reaches only the most recently
     * built bar.
     */
    private static Handler sendHandler = null;
    public static final int TYPE_SEND = 1;

    public BarSubjectReply(AllActivity activity, String hintText, String localSubject) {
        this.activity = activity;
        this.hintText = hintText;

        barLayout = activity.findViewById(R.id.R);
        emojiButton = (ImageButton) activity.findViewById(R.id.fB);
        submitButton = (Button) activity.findViewById(R.id.W);
        // For "UploadS" the ce field and the submit button are hidden and bM becomes the edit
        // field; any other value uses ce. localSubject must not be null.
        if (localSubject.equals("UploadS")) {
            hiddenEdit = (EditTextShow) activity.findViewById(R.id.ce);
            hiddenEdit.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            editText = (EditTextShow) activity.findViewById(R.id.bM);
        } else
            editText = (EditTextShow) activity.findViewById(R.id.ce);
        emojiLayout = (RelativeLayout) activity.findViewById(R.id.ll);
        // Built after editText is chosen, because the emoji views write into that field.
        EmojiUtil emojiUtil = new EmojiUtil(activity, editText);
        emojiLayout.addView(emojiUtil.getEmojiView());
        emojiButton.setOnClickListener(new EmojiButtonClick(this));

        ImageButton deleteButton = (ImageButton) activity.findViewById(R.id.fC);
        deleteButton.setOnClickListener(new EmojiSwitchClick(this));
        editText.setOnKeyListener(new ReplyKeyListener(this));
        editText.addTextChangedListener(new ReplyTextWatcher(this));

        sendHandler = new ReplyMessageHandler(this);
    }

    final void setFriendsByJson(String json) {
        // Parses the JSON into friend maps and inserts them at the cursor's current start
        // position.
        ArrayList<Map<String, String>> listFriends = StringManager.getListMapByJson(json);
        int selection = editText.getSelectionStart();
        editText.setFriends(selection, listFriends);
    }

    public void setValue(String currentType, String hintText, boolean showEmoji, String blankString, ViewGroup layout, Map<String, String> data, BarSubjectReply.ReplyCallback callback) {
        this.currentType = currentType;
        this.callback = callback;
        if (currentType.indexOf("comment") > -1) {
            emojiButton.setVisibility(View.VISIBLE);
        } else {
            emojiButton.setVisibility(View.VISIBLE);
        }
        // The hint is replaced rather than the text, so any typed text stays.
        setText(hintText, true);
        if (showEmoji) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The keyboard is requested only while the emoji panel is hidden, so an open panel is
            // left in place instead of being covered.
            if (emojiLayout.getVisibility() == View.GONE) {
                keybroadShow(true);
            }
        } else {
            keybroadShow(false);
        }
        // The listeners are replaced on every call; the submit listener captures this call's
        // blankString, layout and data.
        editText.setOnClickListener(new EditClickListener(this));
        emojiButton.setOnClickListener(new ImageClickListener(this));
        submitButton.setOnClickListener(new ReplySubmitClick(this, blankString, layout, data));
    }

    public void show() {
        barLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bar and closes the keyboard and the emoji panel.
     */
    public void hide() {
        keybroadShow(false);
        barLayout.setVisibility(View.GONE);
    }

    public void setText(String text, boolean isHint) {
        if (isHint)
            editText.setHint(text);
        else
            editText.setText(text);
    }

    public void setEmoji(boolean isShow) {
        if (isShow) {
            emojiLayout.setVisibility(View.VISIBLE);
            emojiShown = true;
        } else {
            emojiLayout.setVisibility(View.GONE);
            emojiShown = false;
        }
    }

    public String getUnicodeText() {
        // Converts the editable content into the message string form that EmjParseMsgUtil
        // produces.
        return EmjParseMsgUtil.convertToMsg(activity, editText.getEditableText());
    }

    public boolean replayTextViewHasFcous() {
        return editText.hasFocus();
    }

    /* 键盘显示 */
    public void keybroadShow(boolean isShow) {
        if (isShow) {// 显示键盘

            ToolsDevice.keyboardControl(true, activity, editText);
        } else {// 隐藏键盘
            // Closing the emoji panel here means hide() and setValue(..., false, ...) leave
            // neither the keyboard nor the panel open.
            setEmoji(false);
            ToolsDevice.keyboardControl(false, activity, editText);
        }
    }

    public interface ReplyCallback {
        void replayBack(String type, ViewGroup layout, Map<String, String> currentBar, Object data);
    }

    /**
     * Puts flowId in arg1 and data in obj. Only TYPE_SEND sets what, so any other type is sent
     * with what left at 0.
     */
    public static void notifiMessage(int type, int flowId, String data) {
        Message msg = new Message();
        msg.arg1 = flowId;
        msg.obj = data;
        switch (type) {
            case TYPE_SEND:
                msg.what = TYPE_SEND;
                break;
            default:
                break;
        }
        sendHandler.sendMessage(msg);
    }

}
