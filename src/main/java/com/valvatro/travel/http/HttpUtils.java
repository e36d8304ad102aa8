/*
 * Sends a request from an HttpResult observable without a screen-bound observer. onlyRequest
 * subscribes an anonymous DisposableObserver with the schedulers from RxUtils.applySchedulers and
 * reports to an optional RequestListener.
 */
package com.valvatro.travel.http;

import com.valvatro.base.http.HttpResult;
import com.valvatro.base.http.RxUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * 不需要观察者的网络请求
 */
public class HttpUtils<T> {

    public static <T> void onlyRequest(Observable<HttpResult<T>> observable, RequestListener<T> listener) {
        DisposableObserver o = new DisposableObserver<HttpResult<T>>() {
            @Override
            public void onNext(HttpResult<T> tHttpResult) {
                // Code 200 passes the data to onSuccess. Any other code, including 401, passes the
                // server message to onFailed and causes no relaunch.
                if (tHttpResult.getCode() == 200) {
                    if (listener != null)
                        listener.onSuccess(tHttpResult.getData());
                } else {
                    if (listener != null)
                        listener.onFailed(tHttpResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // With a null listener, both results and errors are dropped.
                if (listener != null)
                    listener.onFailed(e.toString());
            }

            @Override
            public void onComplete() {

            }
        };
        // The observer is neither returned nor stored, so callers cannot dispose this
        // subscription; it runs until the stream ends.
        observable.compose(RxUtils.applySchedulers()).subscribe(o);
    }

    public interface RequestListener<T> {
        void onSuccess(T result);

        void onFailed(String msg);
    }
}
