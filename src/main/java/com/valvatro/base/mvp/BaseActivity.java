/*
 * Base screen for the app's MVP pages. onCreate sets a shared shell layout with a title bar and a
 * ViewFlipper, then adds the subclass's view binding into it. It then builds the presenter and
 * calls the subclass hooks initView, initData and initEvent in that order. onStart, onStop and
 * onDestroy are forwarded to the presenter so its request streams are disposed on time. The
 * BaseView methods show a loading popup and toasts, and the title-bar helpers set text, colours
 * and a right-hand button, revealing the bar if it was hidden.
 */
package com.valvatro.base.mvp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.valvatro.base.R;
import com.valvatro.base.manager.ActivityManager;
import com.valvatro.base.utils.KeyBoardUtil;
import com.valvatro.base.utils.TUtil;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.base.widget.DrawableTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import org.greenrobot.eventbus.EventBus;

@EnableDragToClose
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Built in onCreate from TUtil.getT(this, 0) and null until then, which is why the lifecycle
     * callbacks check it before forwarding.
     */
    public T mPresenter;

    public BaseActivity mActivity;

    private ViewFlipper mContentView;

    /**
     * Remembers whether setOpenEventBus(true) registered this activity, so onDestroy unregisters
     * only in that case.
     */
    private boolean openEventBus;

    protected DrawableTextView mBtnLeft;
    protected TextView tvTitle;
    protected TextView tvRight;

    protected LoadingPopupView loadingPopup;

    protected View mTitleLayout;

    protected View baseParent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step runs inside this try: if one throws, the error is logged and the later
        // steps are skipped, but the activity is still created.
        try {
            this.mActivity = this;
            //Activity入栈管理
            ActivityManager.getInstance().pushActivity(this);
            //设置竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // The shell layout must be set before initTitleLayout, which looks up the title views
            // and the content container in it.
            setContentView(R.layout.activity_base);
            baseParent = findViewById(R.id.base_parent);
            initTitleLayout();
            // The presenter is created after initTitleLayout, so a subclass's initChildViewBinding
            // runs while mPresenter is still null; initPresenter then hands this activity to it as
            // its view.
            mPresenter = TUtil.getT(this, 0);
            initLoadingView();
            initStatusBar();
            initPresenter();
            initView();
            initData();
            initEvent();
        } catch (Exception e) {
            Log.e("BaseActivity", "page setup failed", e);
        }
    }

    private void initLoadingView() {
        // Built with empty text and ignores the back key; showLoading and stopLoading only show
        // and dismiss this one instance.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
                .isViewMode(true)
                .asLoading("");
    }

    /***
     * 设置父容器的背景色，method: getColor
     * @param colorRes
     */
    protected void setBaseParentBackground(int colorRes) {
        if (baseParent != null) {
            baseParent.setBackgroundColor(getColor(colorRes));
        }
    }

    /**
     * 初始化标题布局
     */
    private void initTitleLayout() {
        mTitleLayout = findViewById(R.id.title_layout);
        mBtnLeft = findViewById(R.id.btn_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_title_right);
        mContentView = findViewById(R.id.layout_container);
        //添加子布局
        mContentView.addView(initChildViewBinding().getRoot());
    }


    /**
     * 返回上一页
     *
     * @param v
     */
    public void onHeadLeftButtonClick(View v) {
        finish();
    }


    /**
     * 标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (mTitleLayout != null && mTitleLayout.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleLeftTxt(String title) {
        if (mBtnLeft != null) {
            mBtnLeft.setText(title);
        }
    }

    /**
     * 右侧
     *
     * @param title
     * @param onClickListener
     */
    protected void setTitleRight(String title, View.OnClickListener onClickListener) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
            tvRight.setOnClickListener(onClickListener);
        }
        if (mTitleLayout != null && mTitleLayout.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧带有样式的切换按钮
     *
     * @param title
     * @param onClickListener
     */
    protected void setTitleRightStyle(String title, int bg,View.OnClickListener onClickListener) {
        if (tvRight != null) {
            tvRight.setBackground(getResources().getDrawable(bg));
            // setTextSize(float) takes scaled pixels, so the text is 12sp; the padding is 15dp
            // left and right and 3dp top and bottom, converted to pixels.
            tvRight.setTextSize(12);
            tvRight.setPadding(ConvertUtils.dp2px(15),ConvertUtils.dp2px(3),ConvertUtils.dp2px(15),ConvertUtils.dp2px(3));
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
            tvRight.setOnClickListener(onClickListener);
        }
        if (mTitleLayout != null && mTitleLayout.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧图标
     *
     * @param resId 图标资源
     * @param onClickListener
     */
    protected void setTitleRightIcon(int resId, View.OnClickListener onClickListener) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            // The icon is set as the background, so it is scaled to the view's bounds and any text
            // already set stays drawn over it.
            tvRight.setBackground(getResources().getDrawable(resId));
            tvRight.setOnClickListener(onClickListener);
        }
        if (mTitleLayout != null && mTitleLayout.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题栏底部的分隔线：标题栏不再画自己的背景
     */
    protected void hideTitleBottomLine() {
        if (mTitleLayout != null) {
            mTitleLayout.setBackground(null);
        }
    }

    /**
     * 标题和左侧按钮的文字颜色，method: getColor
     *
     * @param colorRes
     */
    protected void setBaseTitleColor(int colorRes) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getColor(colorRes));
        }
        if (mBtnLeft != null) {
            mBtnLeft.setTextColor(getColor(colorRes));
        }
    }

    /**
     * 隐藏标题
     */
    protected void hideTitle() {
        if (mTitleLayout != null && mTitleLayout.getVisibility() == View.VISIBLE) {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化状态栏样式
     */
    protected void initStatusBar() {
        UltimateBarX.statusBarOnly(this).fitWindow(true).light(true).apply();
    }


    /**
     * 是否打开EventBus
     *
     * @param open
     */
    protected void setOpenEventBus(boolean open) {
        this.openEventBus = open;
        if (open) {
            // Registering is one-way here: passing false only clears the flag and does not undo an
            // earlier registration.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * activity 可见
     */
    @Override
    protected void onStart() {
        if (mPresenter != null) {
            // Forwarded before super; the presenter creates its stop-scoped container here, so
            // streams added with addRxStop from now on are kept.
            mPresenter.onStart();
        }
        super.onStart();
    }

    /**
     * activity 不可见
     */
    @Override
    protected void onStop() {
        if (mPresenter != null) {
            // The presenter dismisses the loading popup and disposes every stream added with
            // addRxStop before the activity stops.
            mPresenter.onStop();
        }
        super.onStop();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtil.hintKeyBoard(this);
    }

    /**
     * 执行activity死亡的回调
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Destroy-scoped streams are disposed first; EventBus is unregistered after super, and
            // only when setOpenEventBus(true) was called.
            mPresenter.onDestroy();
        }
        super.onDestroy();
        if (openEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key goes through ActivityManager's
        // popActivity instead of the default finish.
        ActivityManager.getInstance().popActivity();
    }

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
        // Runs after initLoadingView and initStatusBar and before initView, so the subclass hooks
        // can already call the presenter.
        mPresenter.init(this);
    }

    /**
     * 初始化布局
     *
     */
    protected abstract ViewBinding initChildViewBinding();


    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置相关事件，初始化加载
     */
    protected abstract void initEvent();

    /***
     * 初始化页面相关view
     */
    protected abstract void initView();

    @Override
    public void showLoading(String content) {
        // The content argument is not passed on; the popup keeps the text it was built with.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
    }

    @Override
    public void stopLoading() {
        // Posted to the UI thread too: an upload reports its failure from a background thread.
        runOnUiThread(() -> {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
        });
    }

    @Override
    public void showTipMsg(String tipsMsg) {
        // Posted to the UI thread so a presenter may report a tip from any thread.
        runOnUiThread(() -> {
            ToastUtils.showGeneralToast(BaseActivity.this, tipsMsg);
        });
    }
}
