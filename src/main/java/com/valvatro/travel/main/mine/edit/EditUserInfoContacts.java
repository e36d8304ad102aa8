/*
 * Contract between the profile editing screen and its presenter: the presenter's requests report
 * back through the View methods, each named after the request it answers.
 */
package com.valvatro.travel.main.mine.edit;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.UserInfoResponse;

public interface EditUserInfoContacts {

    interface View extends BaseView {

        /**
         * Receives the loaded profile, which may be null.
         */
        void getUserInfoSuccess(UserInfoResponse userInfo);

        /**
         * Receives the uploaded avatar's network URL after it has been saved.
         */
        void editAvatarSuccess(String netUrl);

        void editSexSuccess(int sex);

        void editAddressSuccess(String provincel, String city);

        void getApproveInfo(ApproveResponse approveInfo);

    }

    interface Presenter {

        /**
         * 获取用户信息
         */
        void getUserInfo();

        /**
         * 修改头像
         */
        void editAvatar(String localUrl);

        /**
         * 修改性别
         */
        void editSex(int sex);

        void editAddress(String provincel, String city);

        /**
         * 获取认证信息
         */
        void getApproveInfo();

    }

}
