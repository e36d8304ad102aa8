/*
 * Publishes a video in three chained steps: upload the cover image, then the video file, then send
 * the request holding both returned URLs to the API. Each step starts only in the success callback
 * of the one before, so the request is sent only after both URLs are set. The loading indicator
 * shown first is stopped on each of the four callback paths, and upload failures also show a tip.
 */
package com.valvatro.travel.main.release;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.utils.QiNiuUploadManger;

public class ReleasePresenter extends BasePresenter<ReleaseContacts.View> implements ReleaseContacts.Presenter {
    @Override
    public void releaseVideo(String videoPath, String coverPath, ReleaseVideoRequest request) {
        mView.showLoading("");
        QiNiuUploadManger.getInstance().uploadImageSingle(coverPath, "img", new QiNiuUploadManger.SingleUploadCallback() {
            @Override
            public void onUploadSuccess(String netPath) {
                // The caller's request object is changed in place; it ends up holding both URLs.
                request.setCoverPhotoUrl(netPath);
                QiNiuUploadManger.getInstance().uploadVideoSingle(videoPath, "video", new QiNiuUploadManger.SingleUploadCallback() {
                    @Override
                    public void onUploadSuccess(String netPath) {
                        request.setVideoUrl(netPath);
                        // ReleasePresenter.this is needed because inside the nested callbacks this
                        // refers to the anonymous callback.
                        ApiManager.getApiService().releaseVideo(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(ReleasePresenter.this, false) {
                            @Override
                            protected void onSuccess(Object response) {
                                mView.stopLoading();
                                mView.releaseVideoSuccess();
                            }

                            @Override
                            protected void onFailed(ErrorBean error) {
                                mView.stopLoading();

                            }
                        });
                    }

                    @Override
                    public void onUploadFailed() {
                        mView.stopLoading();
                        mView.showTipMsg("视频上传失败");
                    }
                });
            }

            @Override
            public void onUploadFailed() {
                mView.stopLoading();
                mView.showTipMsg("封面上传失败");
            }
        });
    }
}
