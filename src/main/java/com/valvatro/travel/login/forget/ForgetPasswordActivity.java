/*
 * Runs a two-step password reset screen. The user first asks for a verification code for a phone
 * number and types it in. The screen then switches to a second panel where a new password is
 * entered twice. Click handlers check the form fields and pass the work to the presenter, which
 * calls getVerifyCodeSuccess or resetPasswordSuccess once the server replies. The binding field is
 * set in initChildViewBinding and every other method reads the widgets through it, so that method
 * has to run first.
 */
package com.valvatro.travel.login.forget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.databinding.ActivityForgetPasswordBinding;
import com.valvatro.travel.login.LoginUserInfo;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter>
        implements ForgetPasswordContacts.View {


    private ActivityForgetPasswordBinding activityForgetPasswordBinding;
    @Override
    protected ViewBinding initChildViewBinding() {
        activityForgetPasswordBinding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());

        return activityForgetPasswordBinding;
    }

    @Override
    protected void initView() {
        setTitleLeftTxt("返回");
    }

    @Override
    protected void initData() {

        // A phone passed in the launching intent wins. When it is missing or empty, the stored
        // login phone is used instead.
        String phone = getIntent().getStringExtra("intent_key_phone");
        if(TextUtils.isEmpty(phone)){
            phone = LoginUserInfo.getLoginPhone();
        }

        activityForgetPasswordBinding.etAccount.setText(phone);

        // The account field stays editable only when no phone was found. A prefilled number is
        // locked, so both the code request and the reset use that number.
        activityForgetPasswordBinding.etAccount.setEnabled(TextUtils.isEmpty(phone));

    }


    @Override
    protected void initEvent() {

        activityForgetPasswordBinding.btnGetVerify.setOnClickListener(v -> {
            // The value is trimmed, so a field holding only spaces counts as empty and shows the
            // toast instead of sending a request.
            String phoneStr = activityForgetPasswordBinding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.showToast(this, "请先输入手机号");
            } else {
                mPresenter.getVerifyCode(phoneStr);
            }
        });

        // Only checks that some code was typed. The code itself is not checked here; it is sent to
        // the server later with the reset request.
        activityForgetPasswordBinding.btnVerifyNext.setOnClickListener(v -> {
            String code = activityForgetPasswordBinding.etVerifyCode.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                ToastUtils.showToast(this, "请先获取验证码");
                return;
            }

            // Moves the step indicator and swaps the panels. The hidden verify panel keeps its
            // field values, and the reset click reads them again.
            activityForgetPasswordBinding.rbResetPassword.setChecked(true);
            activityForgetPasswordBinding.clVerifyPhone.setVisibility(View.GONE);
            activityForgetPasswordBinding.clResetPassword.setVisibility(View.VISIBLE);
        });

        activityForgetPasswordBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher rechecks both fields, because either one may be edited last. The
                // reset button is enabled only when both are non-empty. These lengths count raw
                // text, so spaces alone enable the button, while the click handler compares
                // trimmed values.
                activityForgetPasswordBinding.btnResetNext.setEnabled(activityForgetPasswordBinding.etPasswordVerify.getText().length() > 0 && s.length() > 0);
            }
        });

        activityForgetPasswordBinding.etPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the watcher above, with the roles of the two fields swapped.
                activityForgetPasswordBinding.btnResetNext.setEnabled(activityForgetPasswordBinding.etPassword.getText().length() > 0 && s.length() > 0);
            }
        });

        activityForgetPasswordBinding.btnResetNext.setOnClickListener(v -> {

            String password = activityForgetPasswordBinding.etPassword.getText().toString().trim();
            String passwordConfirm = activityForgetPasswordBinding.etPasswordVerify.getText().toString().trim();

            // Both values are trimmed before they are compared. For example, "abc " and "abc"
            // match, and "abc" is what gets sent.
            if(password.equals(passwordConfirm)){
                String phoneVerify = activityForgetPasswordBinding.etAccount.getText().toString().trim();
                String verifyCode = activityForgetPasswordBinding.etVerifyCode.getText().toString().trim();


                // The confirm value is sent, which equals the password at this point.
                mPresenter.resetPassword(phoneVerify, verifyCode, passwordConfirm);
            }else {
                showTipMsg("两次输入密码不一致，请检查");
            }

        });
    }


    @Override
    public void getVerifyCodeSuccess() {
        // Reached only after the server accepted the code request. The next-step button is enabled
        // only from here.
        activityForgetPasswordBinding.btnGetVerify.start();
        activityForgetPasswordBinding.btnVerifyNext.setEnabled(true);

    }

    @Override
    public void resetPasswordSuccess() {
        // Shows the tip, then closes this screen and returns to whichever screen launched it.
        showTipMsg("修改成功");
        finish();
    }
}
