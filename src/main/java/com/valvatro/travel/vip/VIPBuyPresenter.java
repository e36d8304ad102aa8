/*
 * Each method sends one API request, applies RxUtils.applySchedulers and, on success, passes the
 * result to the same-named method of mView. Every onFailed here is empty, so this class itself
 * tells the view of no failure. createOrder builds the order request itself and carries the
 * caller's price through the closure rather than through the server reply.
 */
package com.valvatro.travel.vip;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.CreateOrderRequest;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.CreateOrderResponse;
import com.valvatro.travel.model.response.VIPBuyInfoResponse;
import com.valvatro.travel.model.response.WXPayInfoResponse;

public class VIPBuyPresenter extends BasePresenter<VIPBuyContacts.View> implements VIPBuyContacts.Presenter {
    @Override
    public void getWxOrder(CreatePayOrderRequest request) {
        // The result reaches the view only if it overrides getWxOrder, whose default is empty.
        ApiManager.getApiService().getWxPayOrder(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<WXPayInfoResponse>(this) {
            @Override
            protected void onSuccess(WXPayInfoResponse s) {
                mView.getWxOrder(s);
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void getZFBOrder(CreatePayOrderRequest request) {
        ApiManager.getApiService().getZFBPayOrder(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onSuccess(String s) {
                mView.getZFBOrder(s);
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void getVIPBuyInfo() {
        ApiManager.getApiService().getVIPBuyInfo().compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<VIPBuyInfoResponse>(this) {
            @Override
            protected void onSuccess(VIPBuyInfoResponse s) {
                mView.getVIPBuyInfo(s);
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void createOrder(long shopId, String price) {
        CreateOrderRequest request = new CreateOrderRequest();
        request.setProductId(shopId);
        // Quantity is fixed at one, and the price is not part of the request.
        request.setNum(1L);
        ApiManager.getApiService().createOrder(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<CreateOrderResponse>(this) {
            @Override
            protected void onSuccess(CreateOrderResponse s) {
                // price is the argument that createOrder received, so the view sees exactly the
                // string the activity sent.
                mView.createOrder(s,price);
            }

            @Override
            protected void onFailed(ErrorBean t) {
            }
        });
    }
}
