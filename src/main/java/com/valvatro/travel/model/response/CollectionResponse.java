/*
 * Gives read-only access to a collection's id and the same teamName and teamDesc fields that
 * CreateCollectionRequest sends. The id is a long, like ReleaseVideoRequest's teamId.
 */
package com.valvatro.travel.model.response;

/**
 * One of the signed-in user's video collections.
 */
public class CollectionResponse {
    private long id;
    private String teamName;
    private String teamDesc;

    public long getId() {
        return id;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }
}
