/*
 * Fetches data for the main screen through two API calls, each run on the RxUtils schedulers and
 * handled by a BaseObserver. getConfig scans the returned config list and stores the
 * android_version value in Constants.HIDE_BUY_VIP_VERSION, and it ignores failures. getUserType
 * writes the returned type into the cached login info when that exists, then passes the type to
 * the view. On error it calls the view's failure method, so MainActivity can enable its add button
 * again.
 */
package com.valvatro.travel.main;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.response.AllConfigResponse;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.UserTypeResponse;

public class MainPresenter extends BasePresenter<MainContacts.View> implements MainContacts.Presenter {

    @Override
    public void getConfig() {
        ApiManager.getApiService()
                .getConfig()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<AllConfigResponse>(this, false) {
                    @Override
                    protected void onSuccess(AllConfigResponse s) {
                        // A null list leaves the stored constant unchanged.
                        if (s.getList() != null)
                            for (AllConfigResponse.ListDTO list : s.getList()) {
                                String name = list.getName();
                                if ("android_version".equals(name)) {
                                    // If the list holds several android_version entries, the last
                                    // one wins.
                                    Constants.HIDE_BUY_VIP_VERSION = list.getValue();
                                } else if ("h5_domain".equals(name)) {

                                }
                            }
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    @Override
    public void getUserType() {
        ApiManager.getApiService()
                .getUserType()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<UserTypeResponse>(this) {
                    @Override
                    protected void onSuccess(UserTypeResponse s) {
                        // The cached login info is updated so later reads see the new type; when
                        // no login info or user is cached, only the view is told.
                        LoginResponse loginInfo = LoginUserInfo.getLoginInfo();
                        if (null != loginInfo && null != loginInfo.getAppUser()) {
                            loginInfo.getAppUser().setUserType(s.getUserType());
                            LoginUserInfo.putLoginUserInfo(loginInfo);
                        }
                        // The view is called whether or not the cache was updated, because the add
                        // button waits on this callback.
                        mView.getUserType(s.getUserType());
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        // The error details are dropped; the view only learns that the check
                        // failed.
                        mView.getUserTypeFailed();
                    }
                });
    }
}
