/*
 * Holds one sensitive word as an id, a type label and the word itself. All three are set by the
 * constructor and each can be replaced later by its setter, with no check on any value.
 */
package com.valvatro.travel.model.entity;

/**
 * A stored sensitive word and its type.
 */
public class SensitiveWordEntity {

    /**
     * A boxed Long, so the id may be null where a primitive could not be.
     */
    private Long id;

    private String type;

    private String word;

    public SensitiveWordEntity(Long id, String type, String word) {
        this.id = id;
        this.type = type;
        this.word = word;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
