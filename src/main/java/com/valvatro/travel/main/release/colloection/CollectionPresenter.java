/*
 * Builds a paged request from the given page number and the shared page size, runs it on the
 * schedulers from RxUtils, and passes either the result list or a bare failure signal to the
 * attached view.
 */
package com.valvatro.travel.main.release.colloection;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.response.CollectionResponse;

import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionContacts.View> implements CollectionContacts.Presenter {


    @Override
    public void getVideoTeam(int pageNo) {
        PagerRequest request = new PagerRequest();
        request.setCurrentPage(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        // The observer is given this presenter, and onFailed discards the ErrorBean details, so
        // the view only learns that the page failed and must roll back its own paging state.
        ApiManager.getApiService().getVideoTeamList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<CollectionResponse>>(this) {

                    @Override
                    protected void onSuccess(List<CollectionResponse> result) {
                        mView.getVideoTeam(result);
                    }

                    @Override
                    protected void onFailed(ErrorBean errorBean) {
                        mView.getVideoTeamFailed();
                    }
                });
    }
}
