package com.valvatro.travel.main.home.scan;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.SuperplayerActivityQrcodeBinding;

/**
 * The scan page opened from the home page's more menu: its own title bar with a back button over
 * the camera area.
 */
public class QRCodeScanActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private SuperplayerActivityQrcodeBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = SuperplayerActivityQrcodeBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        hideTitle();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mViewBinding.superplayerIbtnBack.setOnClickListener(v -> finish());
    }
}
