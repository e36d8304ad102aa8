/*
 * Sends the logout request on the schedulers supplied by RxUtils and then restarts the app.
 */
package com.valvatro.travel.main.mine.setting;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;

/**
 * 设置 Presenter
 */

public class SettingPresenter extends BasePresenter<SettingContacts.View> implements SettingContacts.Presenter {

    /**
     * 退出登录
     */
    @Override
    public void logout() {
        // BaseObserver is given this presenter, so it can refer back to the presenter and its
        // view.
        ApiManager.getApiService().logout()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        MyApplication.getInstance().exitThenLaunchApp();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        // Failure is handled exactly like success, so the user is always logged
                        // out locally even if the server call fails.
                        MyApplication.getInstance().exitThenLaunchApp();
                    }
                });
    }
}
