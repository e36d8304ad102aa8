/*
 * Contract between the payment dialog and its presenter: the presenter sends an order request for
 * WeChat or Alipay order data, and the view receives it to start payment.
 */
package com.valvatro.travel.dialog.pay;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.WXPayInfoResponse;

public interface PayContacts {

    interface View extends BaseView {

        void getWxOrder(WXPayInfoResponse wxPayResponse);

        void getZFBOrder(String sing);
    }

    interface Presenter  {

        void getWxOrder(CreatePayOrderRequest createPayOrderRequest);

        void getZFBOrder(CreatePayOrderRequest createPayOrderRequest);
    }
}
