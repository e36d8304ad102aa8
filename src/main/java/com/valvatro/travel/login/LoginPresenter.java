/*
 * Turns login-screen input into requests on ApiManager's service and passes successful responses
 * to the view. Each method builds a request object, composes the call with RxUtils.applySchedulers
 * and subscribes a BaseObserver bound to this presenter, whose onSuccess calls back into mView.
 * Both login methods call the same login endpoint and differ only in loginType and which
 * credential field is set.
 */
package com.valvatro.travel.login;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;
import com.valvatro.travel.model.request.LoginRequest;
import com.valvatro.travel.model.response.LoginResponse;

public class LoginPresenter extends BasePresenter<LoginContacts.View> implements LoginContacts.Presenter {

    @Override
    public void getVerifyCode(String phone) {
        GetVerifyCodeRequest getVerifyCodeRequest = new GetVerifyCodeRequest();
        getVerifyCodeRequest.setPhone(phone);
        // verifyType is fixed at 0 for every code request made from this screen.
        getVerifyCodeRequest.setVerifyType(0);
        ApiManager.getApiService().getVerifyCode(getVerifyCodeRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Reached only on success, so the view's countdown-style reaction depends
                        // on the server accepting the request.
                        mView.getVerifyCodeSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }

    @Override
    public void loginVerifyCode(String account, String verifyCode) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPhone(account);
        loginRequest.setVerifyCode(verifyCode);
        // loginType 1 goes with a verify code and no password. loginPassword sends 2 with a
        // password and no code, so apart from the credential this is the only field that tells the
        // two requests apart.
        loginRequest.setLoginType(1);
        ApiManager.getApiService().login(loginRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<LoginResponse>(this) {
                    @Override
                    protected void onSuccess(LoginResponse data) {
                        // Hands the whole response to the view, which stores it and navigates
                        // away.
                        mView.loginSuccess(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }


    @Override
    public void loginPassword(String account, String password) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPhone(account);
        loginRequest.setLoginType(2);
        loginRequest.setPassword(password);
        ApiManager.getApiService().login(loginRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<LoginResponse>(this) {
                    @Override
                    protected void onSuccess(LoginResponse data) {
                        mView.loginSuccess(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }
}
