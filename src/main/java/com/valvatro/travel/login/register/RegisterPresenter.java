/*
 * Sends the signup requests: a code request of type 0, and a registration that goes through the
 * login endpoint with login type 0. A successful registration stores the returned user info, posts
 * a LoginSuccessEvent, starts the chat login through CommonUtil.loginRongIM, and then tells the
 * view. The onFailed overrides add no handling of their own.
 */
package com.valvatro.travel.login.register;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;
import com.valvatro.travel.model.request.LoginRequest;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends BasePresenter<RegisterContacts.View>
        implements RegisterContacts.Presenter{

    @Override
    public void getVerifyCode(String phone) {
        GetVerifyCodeRequest verifyCodeRequest = new GetVerifyCodeRequest();
        verifyCodeRequest.setPhone(phone);
        // 0 登录或注册
        // 1 重置密码
        verifyCodeRequest.setVerifyType(0);
        // Same call as in the reset flow; only the verify type differs.
        ApiManager.getApiService().getVerifyCode(verifyCodeRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {

                    @Override
                    protected void onSuccess(Object data) {
                        mView.getVerifyCodeSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }


    @Override
    public void register(String phone, String verifyCode, String password, String travelId) {
        LoginRequest loginRequest = new LoginRequest();

        loginRequest.setPhone(phone);
        loginRequest.setVerifyCode(verifyCode);
        loginRequest.setPassword(password);
        loginRequest.setTravelId(travelId);
        // Registration is sent as a login call. The phone, code, password and travelId all go in
        // this one request.
        loginRequest.setLoginType(0);

        ApiManager.getApiService().login(loginRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<LoginResponse>(this) {
                    @Override
                    protected void onSuccess(LoginResponse data) {
                        // User info is stored first. The event is posted and the chat login
                        // started after that, and only then is the view told.
                        LoginUserInfo.putLoginUserInfo(data);

                        EventBus.getDefault().post(new LoginSuccessEvent());
                        CommonUtil.loginRongIM();

                        // phone is the method argument captured by this callback. It is handed
                        // back so the view can return it to its caller.
                        mView.registerSuccess(phone);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });

    }
}
