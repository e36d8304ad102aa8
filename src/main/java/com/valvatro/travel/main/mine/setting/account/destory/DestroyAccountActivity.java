/*
 * Shows the close-account screen and asks for confirmation before calling DestroyAccountPresenter.
 * Once the server confirms, it shows a tip and hands control to MyApplication.exitThenLaunchApp.
 */
package com.valvatro.travel.main.mine.setting.account.destory;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.databinding.ActivityDestoryAccountBinding;
import com.lxj.xpopup.XPopup;

public class DestroyAccountActivity extends BaseActivity<DestroyAccountPresenter> implements DestroyAccountContacts.View {
    private ActivityDestoryAccountBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityDestoryAccountBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("注销账号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Only the confirm button runs destroyAccount; the cancel listener is null, so cancelling
        // just dismisses the popup, which is destroyed on dismiss.
        mViewBinding.btnDestroy.setOnClickListener(view -> {
            //确认注销
            new XPopup.Builder(DestroyAccountActivity.this).isDestroyOnDismiss(true)
                    .asConfirm("注销", "注销账号可能对您造成不便！", "取消", "确认注销",
                            () -> {
                                mPresenter.destroyAccount();
                            }, null, false)
                    .show();
        });
    }

    @Override
    public void destroyAccountSuccess() {
        showTipMsg("注销成功");
        MyApplication.getInstance().exitThenLaunchApp();
    }
}
