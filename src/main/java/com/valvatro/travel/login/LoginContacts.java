/*
 * Declares the contract between the login screen and its presenter: the presenter takes a phone
 * with a code or password, and reports back through getVerifyCodeSuccess and loginSuccess.
 */
package com.valvatro.travel.login;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.LoginResponse;

public interface LoginContacts {

    interface View extends BaseView{

        void getVerifyCodeSuccess();

        void loginSuccess(LoginResponse loginResponse);
    }

    interface Presenter {

        void getVerifyCode(String phone);

        void loginVerifyCode(String account, String verifyCode);


        void loginPassword(String account, String password);
    }
}
