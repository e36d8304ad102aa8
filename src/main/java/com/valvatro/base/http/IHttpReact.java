package com.valvatro.base.http;

import io.reactivex.disposables.Disposable;

/**
 * Contract that lets a presenter tie Rx subscriptions to a page's stop or destroy phase and drive
 * its loading and tip UI.
 */
public interface IHttpReact {

    /***
     * stop是在activity的onStop 的阶段
     * @param rxDis
     * @return
     */
    boolean addRxStop(Disposable rxDis);

    /***
     * destroy是在activity的onDestroy的阶段
     * @param rxDis
     * @return
     */
    boolean addRxDestroy(Disposable rxDis);

    /**
     * 移除这个请求流
     *
     * @param rxDis
     */
    void remove(Disposable rxDis);

    void showRequestLoading(String msg);

    /**
     * 结束加载动画
     */
    void dismissRequestLoading();

    /**
     * 显示Toast
     * @param errorMsg
     */
    void showTips(String errorMsg);
}
