/*
 * Checks that the certificate, card front and card back paths are present, in that order, and then
 * uploads the three images in a chain. Each upload starts only inside the previous upload's
 * success callback and adds its remote path to one shared request. The request is posted only
 * after all three paths are set. Any upload failure shows a tip, stops loading and ends the chain,
 * while a failed post only stops loading.
 */
package com.valvatro.travel.main.mine.edit.approve.guide;

import android.text.TextUtils;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ApproveRequest;
import com.valvatro.travel.utils.QiNiuUploadManger;

public class ApproveGuidePresenter extends BasePresenter<ApproveGuideContacts.View> implements ApproveGuideContacts.Presenter{


    @Override
    public void approve(String localGuidePath, String localIdFacePath, String localIdBackPath) {
        // The first missing path decides the tip. For example, if the certificate is present but
        // the front is missing, only the front tip is shown.
        if (TextUtils.isEmpty(localGuidePath)){
            mView.showTipMsg("请先上传导游资格证");
            return;
        }

        if (TextUtils.isEmpty(localIdFacePath)){
            mView.showTipMsg("请先上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(localIdBackPath)){
            mView.showTipMsg("请先上传身份证反面");
            return;
        }
        // Called only after every path check has passed, so an early return never leaves the popup
        // open.
        mView.showLoading("");
        // Captured by all three nested callbacks, which fill it in upload order.
        ApproveRequest approveRequest = new ApproveRequest();
        // approval type for guides
        approveRequest.setType(3);
        QiNiuUploadManger.getInstance().uploadImageSingle(localGuidePath, "idcard", new QiNiuUploadManger.SingleUploadCallback() {
            @Override
            public void onUploadSuccess(String netPath) {
                approveRequest.setGuideCard(netPath);
                // Runs only after the certificate upload succeeded, so the certificate path is
                // already set on the request.
                QiNiuUploadManger.getInstance().uploadImageSingle(localIdFacePath, "idcard", new QiNiuUploadManger.SingleUploadCallback() {
                    @Override
                    public void onUploadSuccess(String netPath) {
                        approveRequest.setIdFace(netPath);
                        // The last upload; its success is the only path that reaches the network
                        // post.
                        QiNiuUploadManger.getInstance().uploadImageSingle(localIdBackPath, "idcard", new QiNiuUploadManger.SingleUploadCallback() {
                            @Override
                            public void onUploadSuccess(String netPath) {
                                approveRequest.setIdBack(netPath);
                                // The response body is ignored, and only the success or failure
                                // callback matters.
                                ApiManager.getApiService().approve(approveRequest).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(ApproveGuidePresenter.this,false) {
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
                                // Back-upload failure shows the same tip as the other two upload
                                // failures.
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

            @Override
            public void onUploadFailed() {
                // Certificate-upload failure stops the chain before either card image is uploaded.
                mView.showTipMsg("证件上传失败，请稍后再试");
                mView.stopLoading();
            }
        });

    }
}
