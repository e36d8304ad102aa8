/*
 * Fills one reusable request with user, tab, the fixed page size and page number, sends it through
 * the API service on the schedulers from RxUtils, and hands the list or the failure to the view.
 */
package com.valvatro.travel.main.mine.video;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListContacts.View> implements VideoListContacts.Presenter {


    /**
     * Shared with callers through getRequest, so after each personalList call it holds that call's
     * user, tab and page.
     */
    private PersonalVideListRequest request = new PersonalVideListRequest();

    public PersonalVideListRequest getRequest() {
        return request;
    }



    @Override
    public void personalList(String userId, int tab, int pageNo) {
        request.setUserId(userId);
        request.setPersonalTab(tab);
        // The same PAGE_SIZE the fragment compares against to tell a full page from the last one.
        request.setPageSize(Constants.PAGE_SIZE);
        request.setCurrentPage(pageNo);
        ApiManager.getApiService().personalList(request).compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this) {
                    @Override
                    protected void onSuccess(List<VideoListResponse> response) {
                        mView.getPageListSuccess(response);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        mView.getPageListFailed();
                    }
                });
    }

    public int getMode() {
        return 2;
    }
}
