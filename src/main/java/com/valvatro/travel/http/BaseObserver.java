/*
 * Base RxJava observer for HttpResult replies that ties a request to a screen's IHttpReact. It can
 * show a loading view at construction, registers the subscription with the react for disposal, and
 * closes the view on onNext or onError when it opened it. onNext routes by result code: 200 goes
 * to onSuccess; 401, 403 and 100 show a login-expired tip and relaunch the app; any other code
 * shows the server message and calls onFailed. onError maps the exception type to a message, shows
 * it and calls onFailed with code 1.
 */
package com.valvatro.travel.http;

import android.net.ParseException;
import android.util.Log;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.HttpResult;
import com.valvatro.base.http.IHttpReact;
import com.valvatro.base.utils.LogBox;
import com.valvatro.travel.app.MyApplication;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {

    private static final String TAG = "BaseObserver";

    private boolean isAddInStop = false;
    private final IHttpReact mReact;


    private boolean isShowLoading = false;

    /**
     * react must be non-null when isShowLoading is true, because showRequestLoading is called on
     * it without a check.
     */
    public BaseObserver(IHttpReact react, boolean isShowLoading) {
        this.mReact = react;
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            mReact.showRequestLoading("正在加载...");
        }
    }

    public BaseObserver(IHttpReact react) {
        this(react, true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.i(TAG, "onSubscribe");
        if (isAddInStop) {
            mReact.addRxStop(d);
        } else {
            if (mReact != null)
                mReact.addRxDestroy(d);
        }
    }

    @Override
    public void onNext(HttpResult<T> object) {
        // The view is dismissed only when this observer showed it, and this happens before the
        // code is examined, so every branch below leaves it closed.
        if (isShowLoading && mReact != null) {
            mReact.dismissRequestLoading();
        }
        Log.i(TAG, "onNext");
        LogBox.i("Code值：" + object.getCode());
        if (object.getCode() == 200) {
            onSuccess(object.getData());
        } else if (object.getCode() == 401 || object.getCode() == 403 || object.getCode() == 100) {
            if (mReact != null) {
                mReact.showTips("登录失效，请重新登录");
            }
            // For 401, 403 and 100, neither onSuccess nor onFailed runs; the app is exited and
            // relaunched instead.
            MyApplication.getInstance().exitThenLaunchApp();
        } else {
            String msg = object.getMsg();
            if (mReact != null) {
                mReact.showTips(msg);
            }
            onFailed(new ErrorBean(object.getCode(), msg));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowLoading && mReact != null) {
            mReact.dismissRequestLoading();
        }
        Log.i(TAG, "onError");
        String msg;
        // The branches are checked in order. The timeout, connect, unknown-host and
        // unknown-service exceptions are all IOException subclasses, so the IOException branch
        // only catches the rest. HttpException and JsonParseException are RuntimeExceptions, so
        // they must stay above the RuntimeException branch.
        if (e instanceof HttpException) {
            msg = "HTTP响应异常";
        } else if (e instanceof SocketTimeoutException) {
            msg = "服务器响应超时";
        } else if (e instanceof ConnectException) {
            msg = "网络连接异常，请检查您的网络状态";
        } else if (e instanceof UnknownHostException) {
            msg = "请检查网络是否连接";
        } else if (e instanceof UnknownServiceException) {
            msg = "未知的服务器错误";
        } else if (e instanceof IOException) {
            msg = "没有网络，请检查网络连接";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            msg = e == null ? "解析出错" : e.toString();
        } else if (e instanceof RuntimeException) {
            msg = "运行时错误";
        } else {
            msg = "出现错误，请重试！";
        }
        if (mReact != null) {
            mReact.showTips(msg);
        }
        // Every transport and parsing failure is reported with code 1, and msg holds the text
        // chosen above.
        onFailed(new ErrorBean(1, msg));
    }

    @Override
    public void onComplete() {
        Log.i(TAG, "onComplete");
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ErrorBean error);
}
