/*
 * Loads the chat partner's profile over the API and drives a warning banner that hides itself
 * after a five-second countdown. onWarning and closeWarning share the one countdown subscription
 * in countDownDisposable, so a new warning restarts the countdown and closing cancels it.
 */
package com.valvatro.travel.im.chat;

import android.view.View;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.response.UserInfoResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ConversationPresenter extends BasePresenter<ConversationContacts.View> implements ConversationContacts.Presenter {

    /**
     * Holds the current countdown; onSubscribe replaces it each time onWarning starts a new one.
     */
    Disposable countDownDisposable;

    @Override
    public void getUserInfo(String userId) {
        GetUserInfoRequest request = new GetUserInfoRequest(userId);
        ApiManager.getApiService()
                .getUserInfo(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<UserInfoResponse>(this) {
                    @Override
                    protected void onSuccess(UserInfoResponse response) {
                        mView.getUserInfoSuccess(response);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {

                    }
                });

    }

    @Override
    public void onWarning(View warningView) {
        if (warningView == null)
            return;
        if (warningView.getVisibility() == View.GONE) {
            warningView.setVisibility(View.VISIBLE);
        }
        // Disposing the previous countdown first stops an earlier timer from hiding a banner that
        // a newer warning has just shown.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        // interval emits 0, 1, 2 … once a second, map turns them into 5, 4, 3, 2, 1, and take(5)
        // completes after the fifth tick, about five seconds after subscribing. onNext ignores the
        // values; only onComplete acts.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 5 -aLong;
                    }
                })
                .take(5)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // When the countdown ends, the banner is hidden if it is still showing.
                        if (warningView.getVisibility() == View.VISIBLE)
                        {
                            warningView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void closeWarning(View warningView) {
        if (warningView == null)
            return;
        // Cancelling the countdown keeps its onComplete from running later against a banner that
        // was already closed.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (warningView.getVisibility() == View.VISIBLE)
        {
            warningView.setVisibility(View.GONE);
        }
    }
}
