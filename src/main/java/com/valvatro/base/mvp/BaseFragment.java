/*
 * Plain fragment base for MVP screens, set up the same way as the bottom-sheet version. The first
 * onCreateView builds the binding, presenter and loading popup and runs the subclass hooks, and
 * later calls return the cached root. Lifecycle callbacks are forwarded to the presenter so its
 * request streams end with the fragment.
 */
package com.valvatro.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.utils.TUtil;
import com.valvatro.base.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView{
    public T mPresenter;

    protected View mRootView;

    private boolean openEventBus;

    private LoadingPopupView loadingPopup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView survives onDestroyView, so a fragment whose view is recreated, for example
        // when it returns from the back stack, reuses its root and skips setup.
        if (mRootView == null) {
            mRootView = initChildViewBinding().getRoot();
            mPresenter = TUtil.getT(this, 0);
            initLoadingView();
            initView();
            initPresenter();
            initData();
            initEvent();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroy-scoped streams are disposed before super; EventBus is unregistered only if
        // setOpenEventBus(true) registered it.
        mPresenter.onDestroy();
        super.onDestroy();
        if (openEventBus) {
            EventBus.getDefault().unregister(this);
        }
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
     * 是否打开EventBus
     *
     * @param open
     */
    protected void setOpenEventBus(boolean open) {
        this.openEventBus = open;
        if(open){
            // Passing false only clears the flag; it does not unregister.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化布局
     *
     */
    protected abstract ViewBinding initChildViewBinding();

    private void initLoadingView() {
        // Built from the host activity, so the fragment must be attached; the popup ignores back
        // presses.
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
                .isViewMode(true)
                .asLoading("");
    }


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

    protected abstract void initData();

    /**
     * 设置相关事件
     */
    protected abstract void initEvent();

    @Override
    public void showLoading(String content) {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
    }

    @Override
    public void stopLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showTipMsg(String tipsMsg) {
        // Posts the toast to the host activity's UI thread.
        getActivity().runOnUiThread(() -> {
            ToastUtils.showGeneralToast(getActivity(), tipsMsg);
        });
    }
}
