/*
 * Base for dialog fragments that pair a view with a presenter created by reflection from the
 * subclass's type argument. The view tree is built once. onCreateView inflates the subclass
 * binding, creates the presenter, runs initView, initPresenter, initData and initEvent in that
 * order, and keeps the root for later calls. The start, stop and destroy callbacks are passed on
 * to the presenter.
 */
package com.valvatro.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.utils.TUtil;
import com.valvatro.base.utils.ToastUtils;

/**
 * Centred dialog base with the same presenter and lifecycle contract as BaseBottomDialogFragment.
 * Subclasses must declare a BasePresenter type argument.
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment implements BaseView {

    public T mPresenter;

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the cached root and skip the
        // init steps.
        if (mRootView == null) {
            mRootView = initChildViewBinding().getRoot();
            // The presenter must exist before initPresenter and the lifecycle forwards use it;
            // TUtil.getT gives null when the generic superclass names no class argument.
            mPresenter = TUtil.getT(this, 0);
            initView();
            initPresenter();
            initData();
            initEvent();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    /**
     * 初始化布局
     */
    protected abstract ViewBinding initChildViewBinding();

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
        mPresenter.init(this);
    }

    /***
     * 初始化页面相关view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置相关事件
     */
    protected abstract void initEvent();

    @Override
    public void showLoading(String content) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showTipMsg(String tipsMsg) {
        // Posts the toast to the UI thread so a tip can be sent from any thread; ToastUtils shows
        // nothing for an empty tip.
        getActivity().runOnUiThread(() -> ToastUtils.showGeneralToast(getActivity(), tipsMsg));
    }
}
