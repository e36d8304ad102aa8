package com.valvatro.travel.model.request;

/**
 * searchType 0 searches videos, 1 people, for the same word.
 */
public class SearchRequest extends PagerRequest {
    private String word;
    private int searchType;

    public void setWord(String word) {
        this.word = word;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
