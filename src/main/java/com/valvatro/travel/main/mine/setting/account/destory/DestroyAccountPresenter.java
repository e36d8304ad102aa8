/*
 * Sends the close-account request with no body, applies the shared scheduler transformer and tells
 * the view on success. Its BaseObserver gets an extra false argument that the payment-password
 * calls do not pass.
 */
package com.valvatro.travel.main.mine.setting.account.destory;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;

public class DestroyAccountPresenter extends BasePresenter<DestroyAccountContacts.View> implements DestroyAccountContacts.Presenter {

    @Override
    public void destroyAccount() {
        ApiManager.getApiService()
                .destroyAccount()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.destroyAccountSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }

}
