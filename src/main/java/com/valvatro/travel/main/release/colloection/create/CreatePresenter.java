/*
 * Sends the create request on the schedulers from RxUtils and, when it succeeds, calls the view's
 * success callback, which closes the screen.
 */
package com.valvatro.travel.main.release.colloection.create;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.CreateCollectionRequest;

public class CreatePresenter extends BasePresenter<CreateContacts.View> implements CreateContacts.Presenter {

    @Override
    public void createCollection(CreateCollectionRequest mRequest) {
        ApiManager.getApiService().createCollection(mRequest)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {

                    @Override
                    protected void onSuccess(Object result) {
                        mView.createCollectionSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {

                    }
                });
    }
}
