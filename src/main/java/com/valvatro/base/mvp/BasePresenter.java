/*
 * Presenter base that links a BaseView to request streams grouped by lifespan. init stores the
 * view and creates the destroy-scoped container. onStart and onStop create and dispose the
 * stop-scoped container, and onDestroy disposes the destroy-scoped one, so each container is null
 * outside its window. Loading and tip calls reach the view only while one is set.
 */
package com.valvatro.base.mvp;

import com.valvatro.base.http.IHttpReact;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView> implements IHttpReact {
    /**
     * 声明的View
     */
    protected T mView;

    /**
     * 在销毁时发生的数据流
     */
    private CompositeDisposable disposables2Destroy;


    /***
     * 在停止inactive时发生的数据流
     */
    private CompositeDisposable disposables2Stop;

    /**
     * 初始化
     *
     * @param v
     */
    public void init(T v) {
        mView = v;
        initDisposables();
    }

    /***
     * 初始化添加的数据流
     */
    public void initDisposables() {
        if (disposables2Destroy != null) {
            return;
        }
        disposables2Destroy = new CompositeDisposable();
    }

    @Override
    public boolean addRxStop(Disposable disposable) {
        // Outside the onStart–onStop window there is no container, so the disposable is neither
        // kept nor disposed; both add methods return false in every case.
        if (disposables2Stop == null) {
            return false;
        }
        disposables2Stop.add(disposable);

        return false;
    }

    /**
     * 添加流
     *
     * @param disposable
     */
    @Override
    public boolean addRxDestroy(Disposable disposable) {
        if (disposables2Destroy == null) {
            return false;
        }

        disposables2Destroy.add(disposable);

        return false;
    }

    /**
     * 移走流
     *
     * @param disposable
     */
    @Override
    public void remove(Disposable disposable) {
        if (disposables2Stop != null) {
            // CompositeDisposable.remove also disposes the stream if it was in that container.
            disposables2Stop.remove(disposable);
        }
        if (disposables2Destroy != null) {
            disposables2Destroy.remove(disposable);
        }
    }

    /**
     * 显示请求的loading
     *
     * @param msg
     */
    @Override
    public void showRequestLoading(String msg) {
        if (mView != null) {
            //页面是存在的
            mView.showLoading(msg);
        }
    }

    public void clearPost() {
        // clear disposes every destroy-scoped stream but keeps the container for new ones.
        disposables2Destroy.clear();
    }

    @Override
    public void dismissRequestLoading() {
        if (mView != null) {
            mView.stopLoading();
        }
    }

    @Override
    public void showTips(String errorMsg) {
        if (mView != null) {
            mView.showTipMsg(errorMsg);
        }
    }

    public void onStart() {
        if (disposables2Stop != null) {
            return;
        }
        disposables2Stop = new CompositeDisposable();
    }

    public void onStop() {
        if (disposables2Stop == null) {
            return;
        }
        // The loading popup is dismissed before the streams are disposed, so a cancelled request
        // does not leave it showing.
        dismissRequestLoading();
        disposables2Stop.dispose();
        disposables2Stop = null;
    }

    public void onDestroy() {
        if (disposables2Destroy != null) {
            disposables2Destroy.dispose();
            disposables2Destroy = null;
        }
    }
}
