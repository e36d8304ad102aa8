package com.valvatro.travel.model.entity;

/**
 * A stored search keyword; the keyword is the key, so searching a word again replaces its row.
 */
public class SearchHistoryEntity {

    private String keyWord;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
