/*
 * Lists the tags a live room may use, each as a long id and a title.
 */
package com.valvatro.travel.model.response;

import java.util.List;

/**
 * The tags a live room may carry.
 */
public class LiveTagResponse {
    private List<LiveTagsDTO> liveTags;

    public List<LiveTagsDTO> getLiveTags() {
        return liveTags;
    }

    public static class LiveTagsDTO {
        /**
         * Written as decimal digits when ids are joined for CreateLiveRequest's tags, so tags 3
         * and 7 give "3,7".
         */
        private long tagId;
        private String title;

        public long getTagId() {
            return tagId;
        }

        public String getTitle() {
            return title;
        }
    }
}
