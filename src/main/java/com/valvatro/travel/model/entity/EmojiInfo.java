package com.valvatro.travel.model.entity;

/**
 * An emoji: its code point and drawable. Filled by Gson from the IM kit's emoji list, so the
 * field names follow that list's.
 */
public class EmojiInfo {
    private int code;
    private int resId;

    public int getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
