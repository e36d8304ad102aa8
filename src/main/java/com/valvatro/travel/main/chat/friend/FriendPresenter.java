/*
 * Fetches one page of mutual-follow friends from the API and reports the result to the attached
 * friend view. Each call builds a new request, so consecutive page requests share no request
 * state.
 */
package com.valvatro.travel.main.chat.friend;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.response.FriendListResponse;

import java.util.List;

public class FriendPresenter extends BasePresenter<FriendContacts.View> implements FriendContacts.Presenter {
    @Override
    public void getFriendList(int pageNo) {
        PagerRequest request = new PagerRequest();
        request.setCurrentPage(pageNo);
        // The fragment compares the result against this same constant, so a page shorter than this
        // size tells the view that no more pages exist.
        request.setPageSize(Constants.PAGE_SIZE);

        ApiManager.getApiService().getFollowEachList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<FriendListResponse>>(this) {
                    @Override
                    protected void onSuccess(List<FriendListResponse> friendList) {
                        mView.getFriendList(friendList);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        mView.getFriendListFailed();
                    }
                });
    }
}
