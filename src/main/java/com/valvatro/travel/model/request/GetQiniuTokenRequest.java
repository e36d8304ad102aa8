package com.valvatro.travel.model.request;

/**
 * Request carrying an upload type code, set at construction.
 */
public class GetQiniuTokenRequest {
    private int uploadType;

    public GetQiniuTokenRequest(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
