package com.valvatro.travel.model.request;

/**
 * type 2 applies as expert (ID card sides), 3 as guide (also the guide card); values are URLs.
 */
public class ApproveRequest {
    private int type;
    private String idFace;
    private String idBack;
    private String guideCard;

    public void setType(int type) {
        this.type = type;
    }

    public void setIdFace(String idFace) {
        this.idFace = idFace;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public void setGuideCard(String guideCard) {
        this.guideCard = guideCard;
    }
}
