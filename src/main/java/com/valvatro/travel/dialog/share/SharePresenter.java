/*
 * Loads one page of the friend list for the share dialog. It builds a PagerRequest from the given
 * page number and the app-wide page size, then forwards either the list or a failure signal to the
 * view.
 */
package com.valvatro.travel.dialog.share;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.response.FriendListResponse;

import java.util.List;

public class SharePresenter extends BasePresenter<ShareContacts.View> implements ShareContacts.Presenter {


    @Override
    public void getFriendList(int pageNo) {
        PagerRequest request = new PagerRequest();
        request.setCurrentPage(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);

        // applySchedulers sets the threads for the request and its callbacks, and BaseObserver
        // splits the outcome into onSuccess or onFailed.
        ApiManager.getApiService().getFollowEachList(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<FriendListResponse>>(this) {
            @Override
            protected void onSuccess(List<FriendListResponse> listResponseList) {
                mView.getFriendList(listResponseList);
            }

            @Override
            protected void onFailed(ErrorBean errorBean) {
                // Every failure reaches the view as a bare signal; the ErrorBean details are not
                // passed on.
                mView.getFriendListFailed();
            }
        });
    }
}
