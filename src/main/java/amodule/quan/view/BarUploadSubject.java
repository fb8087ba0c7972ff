/*
 * Wires up a post input bar inside a host activity: a text box, an emoji panel, a panel toggle
 * button, a publish button and delete handling for emoji codes. The constructor builds everything
 * once through initViews, and emojiShown holds the panel state, which setEmoji keeps in step with
 * the container's visibility. Toggling the panel also hides or shows the soft keyboard, so the
 * panel and the keyboard swap places. Text is read through EmjParseMsgUtil, which turns the edit
 * box content into the message form that the publish check measures.
 */
package amodule.quan.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garretix.emojiutil.EmojiUtil;
import com.garretix.pregnancy.R;

import core.garretix.emj.tools.EmjParseMsgUtil;
import core.garretix.emj.view.EditTextShow;

/**
 * 发帖输入栏：输入框、表情面板与系统键盘的切换
 */
public class BarUploadSubject {
    public static final int SUBJECT_FLAG = 1;

    AllActivity activity;
    EditTextShow editText;
    private ImageButton emojiButton;

    RelativeLayout emojiContainer = null;

    boolean emojiShown = false;

    Handler handler = new Handler();

    /**
     * Views are looked up only when R.id.Z is in the activity's layout; without it every view
     * field stays null, so the other public methods need that view to be present.
     */
    public BarUploadSubject(AllActivity activity) {
        this.activity = activity;
        if (this.activity.findViewById(R.id.Z) != null)
            initViews();
    }

    /**
     * Must run after the activity's layout is set, since every view comes from
     * activity.findViewById; EmojiUtil is built around editText and its view is added to the panel
     * container.
     */
    private void initViews() {
        emojiButton = (ImageButton) activity.findViewById(R.id.gY);
        editText = (EditTextShow) activity.findViewById(R.id.cy);

        activity.findViewById(R.id.cR).setVisibility(View.GONE);
        activity.findViewById(R.id.am).setVisibility(View.GONE);

        emojiContainer = (RelativeLayout) activity.findViewById(R.id.pe);
        final EmojiUtil _EmojiUtil = new EmojiUtil(activity, editText);
        emojiContainer.addView(_EmojiUtil.getEmojiView());

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs first, so emojiShown already holds the new state: a panel that
                // is now open hides the keyboard, and a panel that is now closed brings it back.
                setEmoji(!emojiShown);

                if (emojiShown) {
                    // 隐藏系统键盘
                    ToolsDevice.keyboardControl(false, activity, editText);
                } else {
                    // 显示系统键盘
                    ToolsDevice.keyboardControl(true, activity, editText);
                }
            }
        });

        ((ImageButton) activity.findViewById(R.id.ha)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is taken on the converted message text, not on the raw edit box, so the
                // 10-character minimum applies to what would be sent; a 9-character result shows
                // the toast built from R.string.h with 10.
                String content = getUnicodeText();
                if (content.length() < 10) {
                    XHClick.mapStat(activity, "uploadQuan", "点击发布按钮_软件", "小于10发布失败", 1);
                    Tools.showToast(activity, Tools.getStrFromResource(activity, R.string.h, 10));
                } else {
                    XHClick.mapStat(activity, "uploadQuan", "点击发布按钮_软件", "小于10发布成功", 1);
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles delete presses ahead of the default behaviour: returning true swallows
                // the key, and returning false lets the EditText delete one char as usual.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)

                {

                    int selor = editText.getSelectionStart();
                    Editable text = editText.getEditableText();
                    // 当输入删除键;
                    if (selor > 0) {
                        int j = selor - 1;
                        // Copies only the text before the char just left of the cursor; the selor
                        // > 0 check means a cursor at 0 reads nothing.
                        char[] oo = new char[j];
                        text.getChars(0, j, oo, 0);
                        int jj = 0;

                        // Finds the last '/' in that range while skipping chars in the emoji
                        // range; if none is found, jj stays 0 and the check below fails unless the
                        // text starts with '/'.
                        for (int i = 0; i < oo.length; i++) {
                            char ii = oo[i];
                            if (ii > EmjParseMsgUtil.EMOJI_MIN && ii < EmjParseMsgUtil.EMOJI_MAX)
                                continue;
                            if (ii == '/')
                                jj = i;
                        }
                        if (j > 0 && oo[jj] == '/') {
                            // 获取/和光标之间的表情编码
                            String str = text.subSequence(jj + 1, selor).toString();
                            // Example: "ab/xy" with the cursor at 5 gives j=4, jj=2, str="xy". The
                            // delete then removes indices 2..5, i.e. "/xy".
                            int unicode = EmjParseMsgUtil.handleText(str);
                            // Only a slash sequence that EmjParseMsgUtil recognises is removed as
                            // a whole; any other text falls through to a normal one-char delete.
                            if (unicode > -1) {
                                // 清除选中的emoji表情
                                editText.getEditableText().delete(j - str.length(), j + 1);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            String str;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.isDeleted = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before the edit, and whether chars are being removed
                // (count > after), for afterTextChanged.
                str = s.toString();
                this.isDeleted = count > after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a removal, the char at the cursor in the saved pre-edit text is the first
                // one deleted; if it maps to an emoji string, the char that now sits at the cursor
                // is removed too.
                if (this.isDeleted) {
                    // 删除的实际位置
                    int next = editText.getSelectionStart() + 1;
                    if (EmjParseMsgUtil.getEmojiStringByUnicode(str.charAt(next - 1)) != null) {
                        editText.getEditableText().delete(next - 1, next);
                    }
                }
            }

            private boolean isDeleted;
        });

    }

    /**
     * Keeps emojiShown matching the container's visibility; the toggle button reads that flag to
     * decide the next state.
     */
    public void setEmoji(boolean isShow) {
        if (isShow) {
            emojiContainer.setVisibility(View.VISIBLE);
            emojiShown = true;
        } else {
            emojiContainer.setVisibility(View.GONE);
            emojiShown = false;
        }
    }

    /**
     * Converts the editable content, emoji included, into message text through EmjParseMsgUtil;
     * the publish check measures this string.
     */
    public String getUnicodeText() {
        return EmjParseMsgUtil.convertToMsg(activity, editText.getEditableText());
    }

    public boolean replayTextViewHasFcous() {
        return editText.hasFocus();
    }

    /**
     * Hiding also closes the emoji panel, so neither input surface stays open; showing only raises
     * the keyboard and leaves the panel as it was.
     */
    public void keybroadShow(boolean isShow) {
        if (isShow) {
            // 显示系统键盘
            ToolsDevice.keyboardControl(true, activity, editText);
        } else {
            setEmoji(false);
            // 隐藏系统键盘
            ToolsDevice.keyboardControl(false, activity, editText);
        }
    }

}
