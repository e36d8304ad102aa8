/*
 * Sends the three network calls behind the payment password flow and reports each success back to
 * the attached view. Every method builds a request object, gets the API service from ApiManager,
 * applies the shared scheduler transformer and subscribes with a BaseObserver bound to this
 * presenter; only onSuccess calls the view. SetPaymentPasswordActivity drives them in order:
 * getVerifyCode, then verifyPhone with the code the user typed, then resetDealPassword.
 */
package com.valvatro.travel.main.mine.setting.account.deal;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;
import com.valvatro.travel.model.request.SetPaymentPasswordRequest;
import com.valvatro.travel.model.request.VerifyPhoneRequest;

public class DealPasswordPresenter extends BasePresenter<DealPasswordContacts.View> implements DealPasswordContacts.Presenter {
    @Override
    public void getVerifyCode(String phone) {
        GetVerifyCodeRequest getVerifyCodeRequest = new GetVerifyCodeRequest();
        getVerifyCodeRequest.setPhone(phone);
        // The verify type is fixed at 2 for every code request from this presenter, while the
        // phone is sent as the caller passed it.
        getVerifyCodeRequest.setVerifyType(2);
        ApiManager.getApiService()
                .getVerifyCode(getVerifyCodeRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.getVerifyCodeSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

    @Override
    public void verifyPhone(String phone, String verifyCode) {
        VerifyPhoneRequest verifyPhoneRequest = new VerifyPhoneRequest();
        // The activity has already trimmed both values and checked that the code is non-empty, so
        // this method sends them as given.
        verifyPhoneRequest.setCode(verifyCode);
        verifyPhoneRequest.setPhone(phone);
        ApiManager.getApiService()
                .verifyPhone(verifyPhoneRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.verifyPhoneSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

    @Override
    public void resetDealPassword(String newPassword, String confirmPwd) {
        SetPaymentPasswordRequest setPaymentPasswordRequest = new SetPaymentPasswordRequest();
        // The activity calls this only after the trimmed password and its confirmation match.
        setPaymentPasswordRequest.setNewPassword(newPassword);
        ApiManager.getApiService()
                .setPaymentPassword(setPaymentPasswordRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.resetDealPasswordSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }
}
