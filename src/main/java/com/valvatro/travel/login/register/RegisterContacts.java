/*
 * Contract for the signup screen: a code-sent callback and a success callback carrying the phone,
 * plus the code and register requests.
 */
package com.valvatro.travel.login.register;

import com.valvatro.base.mvp.BaseView;

public interface RegisterContacts {

    interface View extends BaseView {

        void getVerifyCodeSuccess();

        void registerSuccess(String phone);
    }

    interface Presenter{
        void getVerifyCode(String phone);

        /**
         * travelId receives the invite code typed on the screen.
         */
        void register(String phone, String verifyCode, String password, String travelId);
    }
}
