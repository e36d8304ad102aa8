package com.valvatro.travel.model.request;

/**
 * A new video collection: its name and description.
 */
public class CreateCollectionRequest {
    private String teamName;
    private String teamDesc;

    public CreateCollectionRequest(String teamName, String teamDesc) {
        this.teamName = teamName;
        this.teamDesc = teamDesc;
    }
}
