/*
 * Asks the API for payment order data on behalf of the pay dialog. Each method sends the same
 * CreatePayOrderRequest to its endpoint and applies the shared scheduler transformer. On success
 * it hands the response body to the matching view method: the WeChat payment fields, or the Alipay
 * order string.
 */
package com.valvatro.travel.dialog.pay;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.WXPayInfoResponse;

public class PayPresenter extends BasePresenter<PayContacts.View> implements PayContacts.Presenter {


    @Override
    public void getWxOrder(CreatePayOrderRequest createPayOrderRequest) {
        ApiManager.getApiService().getWxPayOrder(createPayOrderRequest).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<WXPayInfoResponse>(this) {

            @Override
            protected void onSuccess(WXPayInfoResponse wxPayResponse) {
                // mView is the attached dialog; the response is handed over unchanged so the
                // dialog can build the WeChat PayReq.
                mView.getWxOrder(wxPayResponse);
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {

            }
        });
    }

    @Override
    public void getZFBOrder(CreatePayOrderRequest createPayOrderRequest) {
        ApiManager.getApiService().getZFBPayOrder(createPayOrderRequest).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<String>(this) {

            @Override
            protected void onSuccess(String s) {
                // The string is passed straight on to PayTask.payV2 in the dialog.
                mView.getZFBOrder(s);
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {

            }
        });
    }
}
