/*
 * Sends user search and follow change requests through ApiManager and passes the outcomes to
 * SearchPersonContacts.View. Each call builds a request object, applies RxUtils.applySchedulers
 * and subscribes a BaseObserver tied to this presenter. Success and failure of a search each map
 * onto a view callback, while a failed follow change reaches the view not at all.
 */
package com.valvatro.travel.main.home.search.result.person;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.SearchRequest;
import com.valvatro.travel.model.response.SearchPersonResponse;

import java.util.List;

public class SearchPersonPresenter extends BasePresenter<SearchPersonContacts.View> implements SearchPersonContacts.Presenter {

    @Override
    public void doSearch(String keyword, int pageNo) {
        SearchRequest request = new SearchRequest();
        request.setWord(keyword);
        request.setCurrentPage(pageNo);
        // The page size sent here is the same Constants.PAGE_SIZE the fragment compares against to
        // decide whether more pages exist.
        request.setPageSize(Constants.PAGE_SIZE);
        request.setSearchType(1);
        ApiManager.getApiService().searchPerson(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<SearchPersonResponse>>(this) {
                    @Override
                    protected void onSuccess(List<SearchPersonResponse> s) {
                        mView.getSearchResult(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getSearchResultFailed();
                    }
                });
    }

    @Override
    public void changeFollowStatus(long followUserId, boolean followStatus, int followPosition) {
        FollowChangeRequest request = new FollowChangeRequest();
        // true is sent as 1 and false as 0.
        request.setFollowStatus(followStatus?1:0);
        request.setFollowUserId(followUserId);
        ApiManager.getApiService().updateFollow(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object s) {
                        // The id and position are passed back unchanged, so the fragment can check
                        // that the row still holds this user before flipping it.
                        mView.changeFollowStatus(followUserId,followStatus,followPosition);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
