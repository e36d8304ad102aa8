/*
 * Stand-in for the IM SDK's mention info: the users a message mentions and the text shown for it.
 */
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    private final List<String> mentionedUserIdList;
    private final String mentionedContent;

    public MentionedInfo(List<String> mentionedUserIdList, String mentionedContent) {
        this.mentionedUserIdList = mentionedUserIdList;
        this.mentionedContent = mentionedContent;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }
}
