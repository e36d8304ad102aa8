/*
 * Settings screen whose rows open the wallet and about web pages, the account security screen and
 * the QR code screen, fake a cache clean, and confirm logout. Logout is delegated to
 * SettingPresenter through mPresenter.
 */
package com.valvatro.travel.main.mine.setting;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.travel.databinding.FragmentMineSettingBinding;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.main.mine.setting.account.AccountSecurityActivity;
import com.valvatro.travel.utils.CommonUtil;
import com.lxj.xpopup.XPopup;

/**
 * 设置 Fragment
 */

public class MineSettingFragment extends BaseFragment<SettingPresenter> implements SettingContacts.View {

    private FragmentMineSettingBinding mViewBinding;

    public static MineSettingFragment newInstance() {
        return new MineSettingFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentMineSettingBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {

        //我的钱包
        mViewBinding.dtMyWallet.setOnClickListener(view -> {
            // Opens the wallet page and then triggers back on the host activity, so the screen
            // holding this fragment is dismissed; the about and account rows do the same.
            CommonUtil.showWebView(getActivity(),"/#/wallet");
            getActivity().onBackPressed();
        });


        //关于
        mViewBinding.dtAbout.setOnClickListener(view -> {
            CommonUtil.showWebView(getActivity(),"/#/about?v=1.0.0");
            getActivity().onBackPressed();
        });

        //账号与安全
        mViewBinding.dtAccountSecurity.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
            getActivity().onBackPressed();
        });

        //清理缓存
        mViewBinding.dtCleanCache.setOnClickListener(view -> mViewBinding.dtCleanCache.postDelayed(() -> showTipMsg("已清理至最佳"), 1500));

        //我的二维码
        mViewBinding.dtMyQrCode.setOnClickListener(view -> startActivity(new Intent(getActivity(), QrCodeActivity.class)));

        //退出登录
        mViewBinding.dtLogout.setOnClickListener(view -> new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("温馨提示", "是否退出登录？",
                        "取消", "确定",
                        () -> mPresenter.logout(), null, false)
                .show());

    }
}
