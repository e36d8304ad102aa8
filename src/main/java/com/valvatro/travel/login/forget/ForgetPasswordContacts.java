/*
 * Contract between the reset screen and its presenter: two server requests on one side, and a
 * success callback for each on the other.
 */
package com.valvatro.travel.login.forget;

import com.valvatro.base.mvp.BaseView;

public interface ForgetPasswordContacts {

    interface View extends BaseView{

        void getVerifyCodeSuccess();

        void resetPasswordSuccess();
    }

    interface Presenter{

        void getVerifyCode(String phone);

        void resetPassword(String phone, String verifyCode, String newPassword);
    }
}
