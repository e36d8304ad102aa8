/*
 * Requests one page of banner videos for a given type and reports the outcome to the view. Success
 * goes to getVideoList and any error goes to getVideoListFailed, so the view can roll its page
 * counter back.
 */
package com.valvatro.travel.main.travel.banner;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.VideoNewsPageRequest;
import com.valvatro.travel.model.response.BannerVideoListResponse;

import java.util.List;

public class BannerVideoListPresenter extends BasePresenter<BannerVideoListContacts.View>
        implements BannerVideoListContacts.Presenter {

    @Override
    public void getVideoList(int type, int pageNo) {
        VideoNewsPageRequest request = new VideoNewsPageRequest();
        request.setType(type);
        request.setCurrentPage(pageNo);
        // TravelBannerVideoListActivity compares each later page's size against this 20 to decide
        // whether more pages exist. Changing the page size here means changing that check as well.
        request.setPageSize(Constants.PAGE_SIZE);
        ApiManager.getApiService()
                .getTravelBannerVideoList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<BannerVideoListResponse>>(this) {
                    @Override
                    protected void onSuccess(List<BannerVideoListResponse> s) {
                        mView.getVideoList(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getVideoListFailed();
                    }
                });

    }
}
