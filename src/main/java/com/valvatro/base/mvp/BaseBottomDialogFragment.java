/*
 * Bottom-sheet dialog base for MVP screens. The first onCreateView builds the subclass's view
 * binding, the presenter and the loading popup, then runs initView, initPresenter, initData and
 * initEvent. The root is cached, so later view creations reuse it without repeating setup.
 * onStart, onStop and onDestroy are forwarded to the presenter, which disposes its request streams
 * at those points, and the BaseView methods show the popup and toasts.
 */
package com.valvatro.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;
import com.valvatro.base.utils.TUtil;
import com.valvatro.base.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBottomDialogFragment<T extends BasePresenter> extends BottomSheetDialogFragment implements BaseView{

    public T mPresenter;

    protected View mRootView;

    private boolean openEventBus;

    private LoadingPopupView loadingPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom bottom-sheet theme is set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs once per fragment instance: a recreated view gets the same cached root, and
        // the hooks are not called again.
        if (mRootView == null) {
            mRootView = initChildViewBinding().getRoot();
            mPresenter = TUtil.getT(this, 0);
            initLoadingView();
            // initView runs before initPresenter here, so the presenter has no view and no
            // destroy-scoped container while initView runs; initData and initEvent come after it.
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
        mPresenter.onDestroy();
        super.onDestroy();
        if (openEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        // Forwarded before super; the presenter creates its stop-scoped container here and
        // disposes it in onStop.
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
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化布局
     *
     */
    protected abstract ViewBinding initChildViewBinding();

    /**
     * 初始化加载窗口
     */
    private void initLoadingView() {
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
        if (loadingPopup != null) {
            loadingPopup.show();
        }
    }

    @Override
    public void stopLoading() {
        // Dismisses on the calling thread, unlike showTipMsg, which posts to the UI thread.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showTipMsg(String tipsMsg) {
        getActivity().runOnUiThread(() -> {
            ToastUtils.showGeneralToast(getActivity(), tipsMsg);
        });
    }
}
