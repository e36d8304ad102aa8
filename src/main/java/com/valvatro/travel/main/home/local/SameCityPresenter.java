/*
 * Loads pages of the same-city video list for its view. getPageList writes the page number, tab,
 * type and coordinates into one shared GetVideoListRequest with a page size of 20 and sends it.
 * The view then receives the resulting list or a failure notice. Because the same request object
 * is reused and exposed by getRequest, its fields keep their last values between calls.
 */
package com.valvatro.travel.main.home.local;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class SameCityPresenter extends BasePresenter<SameCityContacts.View> implements SameCityContacts.Presenter {

    /**
     * Created once and mutated on every call, so anything holding it from getRequest sees the
     * latest page's values.
     */
    private GetVideoListRequest request;

    public SameCityPresenter() {
        request = new GetVideoListRequest();
    }

    public GetVideoListRequest getRequest() {
        return request;
    }

    @Override
    public void getPageList(int currentPage, int videoTab, int videoType, String lng, String lat) {
        request.setVideoTab(videoTab);
        request.setVideoType(videoType);
        request.setCurrentPage(currentPage);
        // The page size is reset to 20 on every call, overriding any value set through getRequest.
        request.setPageSize(Constants.PAGE_SIZE);
        request.setLat(lat);
        request.setLng(lng);
        ApiManager.getApiService().findVideoList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this, false) {
                    @Override
                    protected void onSuccess(List<VideoListResponse> data) {
                        mView.getPageListSuccess(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        mView.getPageListFailed();
                    }

                });
    }

    public int getMode() {
        // Always returns 1.
        return 1;
    }
}
