package com.valvatro.travel.main.mine.setting.account.deal;

import com.valvatro.base.mvp.BaseView;

/**
 * Contract for the payment password flow. The steps run in order: request a code, verify the phone
 * with it, then set the new password.
 */
public interface DealPasswordContacts {

    /**
     * Each callback is called only when its request succeeds.
     */
    interface View extends BaseView {

        /**
         * 获取验证码成功
         */
        void getVerifyCodeSuccess();

        /**
         * 验证手机号成功
         */
        void verifyPhoneSuccess();

        /**
         * 重置交易密码成功
         */
        void resetDealPasswordSuccess();
    }

    interface Presenter {

        /**
         * 获取验证码
         *
         * @param phone 手机号
         */
        void getVerifyCode(String phone);

        /**
         * 验证手机号
         *
         * @param phone      手机号
         * @param verifyCode 验证码
         */
        void verifyPhone(String phone, String verifyCode);

        /**
         * 重置密码
         *
         * @param newPassword 密码
         * @param confirmPwd  确认密码
         */
        void resetDealPassword(String newPassword, String confirmPwd);
    }
}
