/*
 * Builds the two network requests of the password reset flow and passes each success on to the
 * view. Both calls go through ApiManager's service with RxUtils.applySchedulers and a BaseObserver
 * tied to this presenter. The onFailed overrides add no handling of their own, so a failed call
 * never reaches the view's success callbacks.
 */
package com.valvatro.travel.login.forget;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.ForgetPasswordRequest;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContacts.View>
        implements ForgetPasswordContacts.Presenter{



    @Override
    public void getVerifyCode(String phone) {
        GetVerifyCodeRequest verifyCodeRequest = new GetVerifyCodeRequest();
        verifyCodeRequest.setPhone(phone);
        // 0 登录或注册
        // 1 重置密码
        verifyCodeRequest.setVerifyType(1);
        ApiManager.getApiService().getVerifyCode(verifyCodeRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {

                    @Override
                    protected void onSuccess(Object data) {
                        // mView is called only after a successful reply, which is what lets the
                        // view enable its next step.
                        mView.getVerifyCodeSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }

    @Override
    public void resetPassword(String phone, String verifyCode, String newPassword) {
        ForgetPasswordRequest updatePasswordRequest = new ForgetPasswordRequest();
        updatePasswordRequest.setPhone(phone);
        updatePasswordRequest.setVerifyCode(verifyCode);
        updatePasswordRequest.setPassword(newPassword);

        // 1 验证码修改密码
        updatePasswordRequest.setResetType(1);

        // The phone, code and new password all travel in one request, so the code is checked
        // together with the reset itself.
        ApiManager.getApiService().resetPassword(updatePasswordRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Success ends the flow: the view shows a tip and closes.
                        mView.resetPasswordSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });

    }
}
