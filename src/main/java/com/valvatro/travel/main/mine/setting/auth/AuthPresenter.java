/*
 * Fetches the logged-in user's profile and identity approval record through ApiManager, running
 * each call on the RxUtils schedulers and handing successful results to the view. getUserInfo also
 * copies the editable profile fields from the fresh response into the cached login info and saves
 * it, so later readers of LoginUserInfo see the updated values. Both onFailed handlers are empty,
 * so a failed request leaves the view unchanged and triggers no follow-up call.
 */
package com.valvatro.travel.main.mine.setting.auth;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.UserInfoResponse;

public class AuthPresenter extends BasePresenter<AuthContacts.View>
        implements AuthContacts.Presenter {


    @Override
    public void getApproveInfo() {
        ApiManager.getApiService()
                .getIdentityInformation()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<ApproveResponse>(this) {
                    @Override
                    protected void onSuccess(ApproveResponse s) {
                        // The response is passed on as is, and AuthAptitudeActivity derives the
                        // label and click behaviour from its status code.
                        mView.getApproveInfo(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // The id comes from the cached login, so the profile fetched is always that of the current
        // login user.
        GetUserInfoRequest request = new GetUserInfoRequest(LoginUserInfo.getLoginUserId());
        ApiManager.getApiService()
                .getUserInfo(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<UserInfoResponse>(this) {
                    @Override
                    protected void onSuccess(UserInfoResponse userInfo) {
                        mView.getUserInfoSuccess(userInfo);
                        //部分数据可能会更新，需要刷新本地缓存
                        LoginResponse loginInfo = LoginUserInfo.getLoginInfo();
                        LoginResponse.AppUserDTO dtoUser = loginInfo.getAppUser();
                        // Only nickname, avatar, signature, sex, province and city are copied. All
                        // other fields of the cached AppUserDTO keep their stored values.
                        dtoUser.setNickName(userInfo.getNickName());
                        dtoUser.setAvatar(userInfo.getAvatar());
                        dtoUser.setSignature(userInfo.getSignature());
                        dtoUser.setSex(userInfo.getSex());
                        dtoUser.setProvince(userInfo.getProvince());
                        dtoUser.setCity(userInfo.getCity());
                        // Writing the edited object back is what stores the refreshed fields in
                        // the login cache.
                        LoginUserInfo.putLoginUserInfo(loginInfo);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                    }
                });
    }
}
