/*
 * Stand-in for the IM kit's emoji table: only the members this app calls. It lists the Unicode
 * Emoticons block (U+1F600 to U+1F64F); each entry shows one placeholder drawable, and the code
 * point is what gets typed.
 */
package io.rong.imkit.conversation.extension.component.emoticon;

import com.valvatro.travel.R;

import java.util.ArrayList;
import java.util.List;

public class AndroidEmoji {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    public static List<EmojiInfo> getEmojiList() {
        List<EmojiInfo> list = new ArrayList<>();
        for (int code = FIRST; code <= LAST; code++) {
            list.add(new EmojiInfo(code, R.drawable.rc_emoji_item));
        }
        return list;
    }

    /**
     * The field names are what the app's Gson copy of this list reads.
     */
    public static class EmojiInfo {
        private final int code;
        private final int resId;

        EmojiInfo(int code, int resId) {
            this.code = code;
            this.resId = resId;
        }

        public int getCode() {
            return code;
        }

        public int getResId() {
            return resId;
        }
    }
}
