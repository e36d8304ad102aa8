package com.valvatro.travel.model.request;

/**
 * type says what reportObject is (1 video, 2 user, 3 comment author); charge is the reason's
 * childType.
 */
public class ReportRequest {
    private long reportObject;
    private int type;
    private int charge;
    private String content;
    private String imgUrl;

    public void setReportObject(long reportObject) {
        this.reportObject = reportObject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
