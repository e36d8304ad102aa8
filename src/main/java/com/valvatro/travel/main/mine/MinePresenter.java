/*
 * Loads the logged-in user's profile and then their property data, reporting both to the profile
 * view. getUserInfo requests the profile for LoginUserInfo.getLoginUserId(); on success it updates
 * the view, copies the profile fields into the cached login info, saves it, and only then starts
 * queryProperty. A failed profile load only tells the view, so the cached login info stays as it
 * was and no property query runs.
 */
package com.valvatro.travel.main.mine;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.UserInfoResponse;

public class MinePresenter extends BasePresenter<MineContacts.View> implements MineContacts.Presenter {

    @Override
    public void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(LoginUserInfo.getLoginUserId());
        ApiManager.getApiService().getUserInfo(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<UserInfoResponse>(this) {
                    @Override
                    protected void onSuccess(UserInfoResponse userInfoResponse) {
                        mView.getUserInfoSuccess(userInfoResponse);
                        // Nickname, avatar, signature, sex, province and city are copied into the
                        // cached AppUserDTO before the login info is stored again with
                        // putLoginUserInfo; the cached record's other fields keep their values.
                        LoginResponse loginInfo = LoginUserInfo.getLoginInfo();
                        LoginResponse.AppUserDTO appUser = loginInfo.getAppUser();
                        appUser.setNickName(userInfoResponse.getNickName());
                        appUser.setAvatar(userInfoResponse.getAvatar());
                        appUser.setSignature(userInfoResponse.getSignature());
                        appUser.setSex(userInfoResponse.getSex());
                        appUser.setProvince(userInfoResponse.getProvince());
                        appUser.setCity(userInfoResponse.getCity());
                        LoginUserInfo.putLoginUserInfo(loginInfo);
                        // Starting the property query here means it follows each successful
                        // profile load and never runs on its own, since this is its only caller.
                        queryProperty();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getUserInfoFailed();
                    }
                });
    }

    /**
     * Reports only success to the view. Its failures are not passed on.
     */
    private void queryProperty() {
        ApiManager.getApiService().queryProperty()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<PropertyResponse>(this) {
                    @Override
                    protected void onSuccess(PropertyResponse propertyResponse) {
                        mView.queryProperty(propertyResponse);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
