/*
 * Lets the logged-in user set a payment password in two steps on one screen. The first panel shows
 * the phone, requests a code and submits it through DealPasswordPresenter. When the presenter
 * reports the phone verified, the screen swaps to the second panel, where two matching entries are
 * sent and the screen closes on success. The only shared state is the view binding, created in
 * initChildViewBinding and read by every other callback.
 */
package com.valvatro.travel.main.mine.setting.account.deal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.databinding.ActivityResetDealPasswordBinding;
import com.valvatro.travel.login.LoginUserInfo;

/**
 * 设置交易密码
 */
public class SetPaymentPasswordActivity extends BaseActivity<DealPasswordPresenter> implements DealPasswordContacts.View {

    private ActivityResetDealPasswordBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityResetDealPasswordBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitleLeftTxt("返回");
        mViewBinding.etAccount.setText(LoginUserInfo.getLoginPhone());
        // The phone field is filled from the login data and locked, so the phone sent later is the
        // one shown here rather than typed input.
        mViewBinding.etAccount.setEnabled(false);
    }

    @Override
    protected void initData() {
        String phone = getIntent().getStringExtra("intent_key_phone");
        // A non-empty intent_key_phone extra replaces the shown phone; a missing or empty extra
        // leaves the login phone in place.
        if (!TextUtils.isEmpty(phone)) {
            mViewBinding.etAccount.setText(phone);
        }
    }

    @Override
    protected void initEvent() {
        mViewBinding.btnGetVerify.setOnClickListener(view -> {
            String phone = mViewBinding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(SetPaymentPasswordActivity.this, "请先输入手机号");
                return;
            }
            mPresenter.getVerifyCode(phone);
        });

        mViewBinding.btnVerifyNext.setOnClickListener(view -> {
            String phone = mViewBinding.etAccount.getText().toString().trim();
            String verifyCode = mViewBinding.etVerifyCode.getText().toString().trim();
            // Only the code is checked here; the phone is read again from the locked field at
            // click time.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(SetPaymentPasswordActivity.this, "请先获取验证码");
                return;
            }
            mPresenter.verifyPhone(phone, verifyCode);
        });

        mViewBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher pairs its own new text with the other field, so the reset button is
                // enabled only while both fields hold at least one character, counted before
                // trimming.
                mViewBinding.btnResetNext.setEnabled(mViewBinding.etPasswordVerify.getText().length() > 0 && s.length() > 0);
            }

        });

        mViewBinding.etPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewBinding.btnResetNext.setEnabled(mViewBinding.etPassword.getText().length() > 0 && s.length() > 0);
            }
        });

        mViewBinding.btnResetNext.setOnClickListener(view -> {
            String password = mViewBinding.etPassword.getText().toString().trim();
            String confirmPwd = mViewBinding.etPasswordVerify.getText().toString().trim();
            // Both values are trimmed first, so "abc " and "abc" count as matching and "abc" is
            // sent; a mismatch shows a tip and keeps the user on this panel.
            if (password.equals(confirmPwd)) {
                mPresenter.resetDealPassword(password, confirmPwd);
            } else {
                showTipMsg("两次输入交易密码不一致，请检查");
            }
        });
    }

    @Override
    public void getVerifyCodeSuccess() {
        mViewBinding.btnGetVerify.start();
        // Verification is unlocked here, after the server accepted the code request.
        mViewBinding.btnVerifyNext.setEnabled(true);
    }

    @Override
    public void resetDealPasswordSuccess() {
        showTipMsg("设置成功");
        finish();
    }

    @Override
    public void verifyPhoneSuccess() {
        // Panels are swapped instead of opening a new screen, so the phone and code fields stay in
        // the hidden layout while the password fields are shown.
        mViewBinding.rbResetPassword.setChecked(true);
        mViewBinding.clVerifyPhone.setVisibility(View.GONE);
        mViewBinding.clResetPassword.setVisibility(View.VISIBLE);
    }
}
