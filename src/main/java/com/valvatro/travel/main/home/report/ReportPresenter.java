/*
 * Submits a report, first uploading its local image through QiNiuUploadManger with the label
 * "report" when a path is given, then posting the request to the API and telling the view on
 * success.
 */
package com.valvatro.travel.main.home.report;

import android.text.TextUtils;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ReportRequest;
import com.valvatro.travel.utils.QiNiuUploadManger;

public class ReportPresenter extends BasePresenter<ReportContacts.View> implements ReportContacts.Presenter {


    @Override
    public void report(ReportRequest request, String localImgPath) {
        // With no image the request is sent as is, skipping the upload.
        if (TextUtils.isEmpty(localImgPath)){
            saveReport(request);
            return;
        }
        QiNiuUploadManger.getInstance().uploadImageSingle(localImgPath, "report", new QiNiuUploadManger.SingleUploadCallback() {
            @Override
            public void onUploadSuccess(String netPath) {
                // The uploaded image's network path replaces the local one in the request before
                // saving.
                request.setImgUrl(netPath);
                saveReport(request);
            }

            @Override
            public void onUploadFailed() {
                // An upload failure still submits the report, just without an image URL.
                saveReport(request);
            }
        });
    }

    private void saveReport(ReportRequest request){
        // Only a successful save reaches the view, which then closes; a failed save leaves the
        // screen open with no callback.
        ApiManager.getApiService().report(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(ReportPresenter.this) {

            @Override
            protected void onSuccess(Object s) {
                mView.reportSuccess();
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }
}
