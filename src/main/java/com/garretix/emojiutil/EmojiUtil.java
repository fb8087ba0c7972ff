/*
 * Wraps an EmojiPage built for an activity and its EditTextShow, handing out the page's view and
 * forwarding the category keys that choose which emoji sets it shows. The string constants are the
 * category keys callers pass to setEmojiKey.
 */
package com.garretix.emojiutil;

import android.app.Activity;
import android.view.View;

import core.garretix.emj.view.EditTextShow;
import core.garretix.emj.view.EmojiPage;

/**
 * emoji表情工具类
 **/
public class EmojiUtil {

    public static final String PEOPLE = "people"; // 人类常用表情
    public static final String OBJECTS = "objects"; // 物品表情
    public static final String SYMBOLS = "symbols"; // 符号表情
    public static final String NATURE = "nature"; // 自然风景表情
    public static final String PLACES = "places"; // 特殊地点表情

    private EmojiPage emojiPage;

    public EmojiUtil(Activity act, EditTextShow ets) {
        emojiPage = new EmojiPage(act, ets, 3, 7);
    }

    /**
     * 获取表情View
     **/
    public View getEmojiView() {
        return emojiPage.getPageView();
    }

    /**
     * 设置表情key
     **/
    public void setEmojiKey(String... keys) {
        // Keys are forwarded unchanged, for example setEmojiKey(PEOPLE, NATURE).
        emojiPage.setEmojiKey(keys);
    }

    public interface EmojiUtilListener {

        public void onError(Exception e);

    }

}
