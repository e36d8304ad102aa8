/*
 * Drives the recommended-video home tab: it fills a shared page request and loads video lists from
 * the API, sends praise, collect and follow changes, checks the sign-in state of the logged-in
 * user, and runs a timer that animates a circular progress view and its label. Each network call
 * is composed with RxUtils.applySchedulers and handled by a BaseObserver whose onSuccess forwards
 * results to mView or posts a PersonalVideRefreshEvent on EventBus. The timer's Disposable is kept
 * in mDisposable so a running timer can be cancelled before another starts or when stopping.
 */
package com.valvatro.travel.main.home.recommend;

import android.widget.TextView;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.CreateTravelValLogRequest;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.response.TciSingInResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RecommendPresenter extends BasePresenter<RecommendContacts.View> implements RecommendContacts.Presenter {
    /**
     * Subscription of the running progress timer; set in onSubscribe and disposed by
     * startProgressTci before restarting and by stopProgressTci.
     */
    private Disposable mDisposable;
    /**
     * One request object is reused by both getPageList overloads, so each call overwrites tab,
     * type, page and size, and getRequest returns the values of the last call.
     */
    private GetVideoListRequest request = new GetVideoListRequest();

    public GetVideoListRequest getRequest() {
        return request;
    }

    public int getMode() {
        return 1;
    }

    @Override
    public void getPageList(int pageNo,int videoTab) {
        request.setVideoTab(videoTab);
        // The video type is reset to 0 here, so a type set by the three-argument overload on the
        // shared request does not carry over.
        request.setVideoType(0);
        request.setCurrentPage(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        // Success passes the returned page straight to the view; a failure only calls
        // getPageListFailed, and the error details are dropped.
        ApiManager.getApiService().findVideoList(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<VideoListResponse>>(this, false) {
            @Override
            protected void onSuccess(List<VideoListResponse> s) {
                mView.getPageListSuccess(s);
            }

            @Override
            protected void onFailed(ErrorBean t) {
                mView.getPageListFailed();
            }
        });
    }

    @Override
    public void getPageList(int pageNo,int videoTab,int videoType) {
        request.setVideoTab(videoTab);
        request.setVideoType(videoType);
        request.setCurrentPage(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        ApiManager.getApiService().findVideoList(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<List<VideoListResponse>>(this, false) {
            @Override
            protected void onSuccess(List<VideoListResponse> s) {
                mView.getPageListSuccess(s);
            }

            @Override
            protected void onFailed(ErrorBean t) {
                mView.getPageListFailed();
            }
        });
    }

    @Override
    public void changeVidePraiseStatus(long videoId, int status) {
        // Praise and collect build a fresh request per call, separate from the shared list request
        // field.
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        ApiManager.getApiService().updatePraise(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(this, false) {

            @Override
            protected void onSuccess(Object s) {
                // Event code 1 marks a praise change, while changeVideCollectStatus posts 2, so
                // subscribers can tell which list to refresh; a failed call posts nothing.
                EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void changeVideCollectStatus(long videoId, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        ApiManager.getApiService().updateCollect(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(this, false) {
            @Override
            protected void onSuccess(Object s) {
                EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void changeFollowStatus(long followUserId, int followStatus) {
        FollowChangeRequest request = new FollowChangeRequest();
        request.setFollowStatus(followStatus);
        request.setFollowUserId(followUserId);
        ApiManager.getApiService().updateFollow(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(this, false) {

            @Override
            protected void onSuccess(Object s) {
                // The view is told only after the server accepts the change, echoing back the id
                // and status that were sent; on failure the view is not called.
                mView.changeFollowStatus(followUserId, followStatus);
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void checkTciSignIn() {
        // Without a logged-in user no request is made and the view gets no callback.
        if (!LoginUserInfo.isLogin())return;
        ApiManager.getApiService().checkTciSignIn().compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<TciSingInResponse>(this, false) {

            @Override
            protected void onSuccess(TciSingInResponse s) {
                mView.checkTciSignIn(s.isIsSign());
            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }

    @Override
    public void startProgressTci(CircularProgressView progressView,TextView tv, boolean isContinue) {
        // Cancelling any earlier timer first keeps a single interval ticking, so repeated calls do
        // not advance the same view twice as fast.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The count restarts from 0, or with isContinue from the progress the view currently
        // shows, so a paused animation resumes where it stopped.
        long continueValue = 0;
        if (isContinue){
            continueValue = progressView.getProgress();
        }
        final long finalContinueValue = continueValue;
        // Advances the progress every 3 seconds, wrapping at 100
        Observable.interval(3, TimeUnit.SECONDS).compose(RxUtils.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so the timer can be cancelled later from either start or stop.
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The interval emits 0, 1, 2 and so on; adding the offset and taking modulo 100
                // gives the shown value, e.g. resuming at 95 shows 95, 96, 97, 98, 99, then 0 on
                // the sixth tick.
                aLong+= finalContinueValue;
                progressView.setProgress(Integer.valueOf(String.valueOf(aLong)) % 100);
                // The label shows the same wrapped number with a plus sign, above the fixed
                // caption text.
                tv.setText(String.format("+%s\n旅游值",aLong % 100));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void stopProgressTci() {
        // Does nothing when no timer was started or it was already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void createTravelValLog() {
        // Sends a log entry built with the constant 100; both outcomes are discarded, so the view
        // gets no callback.
        ApiManager.getApiService().createTravelValLog(new CreateTravelValLogRequest(100)).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<Object>(this, false) {
            @Override
            protected void onSuccess(Object s) {

            }

            @Override
            protected void onFailed(ErrorBean t) {

            }
        });
    }
}
