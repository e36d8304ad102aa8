/*
 * Loads pages of videos for a feed tab and sends like and collect changes to the API. Page loads
 * reuse one request object held in a field and overwrite its tab, type, page and size on each
 * call. The result goes to the view as a list or as a failure. Like and collect calls build their
 * own request and post a refresh event on the default EventBus after success.
 */
package com.valvatro.travel.main.home;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoListPresenter extends BasePresenter<VideoListContacts.View> implements VideoListContacts.Presenter {

    /**
     * Shared by both getPageList overloads and exposed by getRequest, so callers see the
     * parameters of the latest page load.
     */
    private GetVideoListRequest request = new GetVideoListRequest();

    public GetVideoListRequest getRequest() {
        return request;
    }

    public int getMode(){
        return 1;
    }

    @Override
    public void getPageList(int pageNumber, int videoTab) {
        request.setVideoTab(videoTab);
        // The two-argument overload always requests type 0, and the three-argument form lets the
        // caller choose the type.
        request.setVideoType(0);//视频类型
        request.setCurrentPage(pageNumber);
        request.setPageSize(Constants.PAGE_SIZE);

        // Example: getPageList(2, 3) sends tab 3, type 0, page 2 and PAGE_SIZE items, then calls
        // getPageListSuccess with the list or getPageListFailed on error.
        ApiManager.getApiService().findVideoList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this,false) {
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

    @Override
    public void getPageList(int pageNumber, int videoTab,int videoType) {
        // Same flow as the two-argument overload, except that the caller's videoType replaces the
        // fixed 0.
        request.setVideoTab(videoTab);
        request.setVideoType(videoType);//视频类型
        request.setCurrentPage(pageNumber);
        request.setPageSize(Constants.PAGE_SIZE);

        ApiManager.getApiService().findVideoList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this,false) {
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

    @Override
    public void changeVidePraiseStatus(long videoId, int status) {
        // This local request shadows the field, so like changes leave the shared page request
        // untouched.
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        ApiManager.getApiService().updatePraise(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this,false) {
                    @Override
                    protected void onSuccess(Object o) { // 刷新视频列表
                        // Posted only on success: a like change posts the event with 1, and a
                        // collect change posts it with 2.
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
                    }

                    // A failure posts no event and calls nothing on the view.
                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }

    @Override
    public void changeVideCollectStatus(long videoId, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        ApiManager.getApiService().updateCollect(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this,false) {
                    @Override
                    protected void onSuccess(Object o) { // 刷新视频列表
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });
    }
}
