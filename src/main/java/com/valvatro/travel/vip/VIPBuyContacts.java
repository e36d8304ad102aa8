/*
 * Pairs each presenter request with a view method of the same name that receives its result. The
 * two payment callbacks have empty defaults so a view may ignore them, while getVIPBuyInfo and
 * createOrder must be implemented; the price given to createOrder comes back unchanged.
 */
package com.valvatro.travel.vip;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.response.CreateOrderResponse;
import com.valvatro.travel.model.response.VIPBuyInfoResponse;
import com.valvatro.travel.model.response.WXPayInfoResponse;

public interface VIPBuyContacts {
    interface Presenter {
        void getWxOrder(CreatePayOrderRequest request);

        void getZFBOrder(CreatePayOrderRequest request);

        void getVIPBuyInfo();

        void createOrder(long shopId, String price);
    }

    interface View extends BaseView {
        default void getWxOrder(WXPayInfoResponse wxPayInfoResponse) {
        }

        ;

        default void getZFBOrder(String sing) {
        }

        ;

        void getVIPBuyInfo(VIPBuyInfoResponse vipBuyInfoResponse);

        void createOrder(CreateOrderResponse orderResponse, String price);
    }
}
