/*
 * Checks that both local image paths are present, then uploads the front and back images one after
 * the other and posts a single request carrying both remote paths. Each step starts only inside
 * the previous step's success callback, so the request is complete before it is sent. A failed
 * upload shows a tip and stops loading, while a failed post only stops loading.
 */
package com.valvatro.travel.main.mine.edit.approve.expert;

import android.text.TextUtils;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ApproveRequest;
import com.valvatro.travel.utils.QiNiuUploadManger;

public class ApproveExpertPresenter extends BasePresenter<ApproveExpertContacts.View> implements ApproveExpertContacts.Presenter{



    @Override
    public void approve(String localIdFacePath, String localIdBackPath) {
        // The front is checked before the back, so with both paths empty only the front-missing
        // tip appears and nothing is uploaded.
        if (TextUtils.isEmpty(localIdFacePath)){
            mView.showTipMsg("请先上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(localIdBackPath)){
            mView.showTipMsg("请先上传身份证反面");
            return;
        }
        mView.showLoading("");
        // A local that the nested callbacks capture and fill one field at a time, so no field
        // holds it between calls.
        ApproveRequest approveRequest = new ApproveRequest();
        // approval type for experts
        approveRequest.setType(2);
        QiNiuUploadManger.getInstance().uploadImageSingle(localIdFacePath, "idcard", new QiNiuUploadManger.SingleUploadCallback() {
            @Override
            public void onUploadSuccess(String netPath) {
                approveRequest.setIdFace(netPath);
                // Starts only after the front upload succeeded, so the front path is already set
                // when the back path is added.
                QiNiuUploadManger.getInstance().uploadImageSingle(localIdBackPath, "idcard", new QiNiuUploadManger.SingleUploadCallback() {
                    @Override
                    public void onUploadSuccess(String netPath) {
                        approveRequest.setIdBack(netPath);
                        // Sent only after both uploads succeed; the response body is ignored, and
                        // only success or failure matters.
                        ApiManager.getApiService().approve(approveRequest).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(ApproveExpertPresenter.this,false) {
                            @Override
                            protected void onSuccess(Object s) {
                                mView.approveSuccess();
                                mView.stopLoading();
                            }

                            @Override
                            protected void onFailed(ErrorBean t) {
                                mView.stopLoading();
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed() {
                        // A failure here uses the same tip as a front failure and ends the flow
                        // without posting.
                        mView.showTipMsg("证件上传失败，请稍后再试");
                        mView.stopLoading();
                    }
                });
            }

            @Override
            public void onUploadFailed() {
                mView.showTipMsg("证件上传失败，请稍后再试");
                mView.stopLoading();
            }
        });

    }
}
