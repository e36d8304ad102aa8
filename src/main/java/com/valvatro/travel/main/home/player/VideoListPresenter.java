/*
 * Turns the view's requests into server calls. Each method builds a request, calls ApiManager's
 * service through RxUtils.applySchedulers, and answers the view from a BaseObserver's onSuccess or
 * onFailed. getPageList picks the endpoint by mode and casts the request to that endpoint's
 * subclass, so the caller must pass the matching type; any other mode sends nothing and never
 * calls back. Successful praise, collect and pin changes also post a PersonalVideRefreshEvent on
 * the default EventBus, with codes 1, 2 and 0. Failures of praise, collect, pin, delete and the
 * TCI check are not reported to the view.
 */
package com.valvatro.travel.main.home.player;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.DeleteVideoRequest;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.GetOneVideoRequest;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.request.SetVideoTopRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.response.TciSingInResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoListPresenter extends BasePresenter<VideoListContacts.View> implements VideoListContacts.Presenter {

    /**
     * List results go to the two-argument getPageListSuccess with the number received, or 0 for a
     * null list; the view's default method forwards that to the one-argument version.
     */
    @Override
    public void getPageList(PagerRequest request, int mode) {
        if (mode == PlayerListVPActivity.MODE_HOME_VIDEO_LIST) {
            ApiManager.getApiService()
                    .findVideoList((GetVideoListRequest) request)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new BaseObserver<List<VideoListResponse>>(this, false) {
                        @Override
                        protected void onSuccess(List<VideoListResponse> s) {
                            mView.getPageListSuccess(s, s == null ? 0 : s.size());
                        }

                        @Override
                        protected void onFailed(ErrorBean t) {
                            mView.getPageListFailed();
                        }
                    });
        } else if (mode == PlayerListVPActivity.MODE_PERSON_VIDEO_LIST) {
            ApiManager.getApiService()
                    .personalList((PersonalVideListRequest) request)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new BaseObserver<List<VideoListResponse>>(this) {
                        @Override
                        protected void onSuccess(List<VideoListResponse> s) {
                            mView.getPageListSuccess(s, s == null ? 0 : s.size());
                        }

                        @Override
                        protected void onFailed(ErrorBean t) {
                            mView.getPageListFailed();
                        }
                    });
        }
    }

    /**
     * The activity has already changed the item before this call, so a failure is not reported
     * back and the local change stays.
     */
    @Override
    public void changeVidePraiseStatus(long id, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(id);
        request.setStatus(status);
        ApiManager.getApiService()
                .updatePraise(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        //发送同步刷新视频
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    /**
     * Follows the same flow as praise, with its own endpoint and event code 2.
     */
    @Override
    public void changeVideCollectStatus(long id, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(id);
        request.setStatus(status);
        ApiManager.getApiService()
                .updateCollect(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        //发送同步刷新视频
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    /**
     * Unlike praise and collect, the view is only told after the server accepts the change. The
     * activity hides the follow icon itself on tap, so a failure tells it the old status back.
     */
    @Override
    public void changeFollowStatus(long userId, int status) {
        FollowChangeRequest request = new FollowChangeRequest();
        request.setFollowStatus(status);
        request.setFollowUserId(userId);
        ApiManager.getApiService()
                .updateFollow(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        mView.changeFollowStatus(userId,status);
                    }

                    // Reverses the requested status: 1 becomes 0, and any other value becomes 1.
                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.changeFollowStatus(userId, status == 1 ? 0 : 1);
                    }
                });
    }

    /**
     * The result is reported like a one-item page with validSize 1. It is wrapped in an ArrayList
     * because Collections.singletonList is fixed-size, and a view may append later pages to the
     * list it is handed.
     */
    @Override
    public void getOnlyOneVideo(long videoId) {
        ApiManager.getApiService()
                .getOneVideo(new GetOneVideoRequest(videoId))
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<VideoListResponse>(this) {
                    @Override
                    protected void onSuccess(VideoListResponse s) {
                        mView.getPageListSuccess(new ArrayList<>(Collections.singletonList(s)), 1);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getPageListFailed();
                    }
                });
    }

    @Override
    public void checkTciSignIn() {
        // When the user is not logged in, no request is made and the view gets no callback.
        if (!LoginUserInfo.isLogin()) return;
        ApiManager.getApiService()
                .checkTciSignIn()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<TciSingInResponse>(this, false) {
                    @Override
                    protected void onSuccess(TciSingInResponse s) {
                        mView.checkTciSignIn(s.isIsSign());
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    /**
     * The position is only handed back, so the view can update that row once the server agrees;
     * event code 0 is posted afterwards.
     */
    @Override
    public void worksSetTop(int position, long videoId, int status) {
        SetVideoTopRequest request = new SetVideoTopRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        ApiManager.getApiService()
                .setVideoTop(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object s) {
                        mView.setWorksTopStatus(position, status);
                        //发送同步刷新作品
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(0));
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    /**
     * As with pin, the view hears only of success, together with the position it gave.
     */
    @Override
    public void worksDelete(long videoId, int position) {
        ApiManager.getApiService()
                .deleteVideo(new DeleteVideoRequest(videoId))
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object s) {
                        mView.deleteWorksSuccess(position);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
