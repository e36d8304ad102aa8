/*
 * This is the contract between AuthAptitudeActivity and AuthPresenter. Each presenter fetch
 * reports back only through its matching View callback, and failures produce no callback.
 */
package com.valvatro.travel.main.mine.setting.auth;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.UserInfoResponse;

public interface AuthContacts {
    interface View extends BaseView {

        void getUserInfoSuccess(UserInfoResponse userInfo);
        void getApproveInfo(ApproveResponse info);
    }

    interface Presenter {
        void getApproveInfo();
        void getUserInfo();
    }
}
