/*
 * Drives the phone login screen. It switches between verify-code and password entry, and it keeps
 * the login button enabled only while the needed fields hold text. It hands the checked input to
 * LoginPresenter, which calls back getVerifyCodeSuccess or loginSuccess. On success the response
 * is stored through LoginUserInfo, a LoginSuccessEvent is posted, MainActivity is started and this
 * screen finishes. currentLoginMode is the state shared by the text watchers, the mode toggle and
 * startLogin, and the consent checkbox must be ticked before any login request is sent.
 */
package com.valvatro.travel.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityLoginBinding;
import com.valvatro.travel.login.forget.ForgetPasswordActivity;
import com.valvatro.travel.login.register.RegisterActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContacts.View {

    /**
     * Assigned in initChildViewBinding; every other method reads its views through it and would
     * fail if it were still null.
     */
    private ActivityLoginBinding loginBinding;

    private final int LOGIN_MODE_SMS = 0;   //验证码模式
    private final int LOGIN_MODE_PASSWORD = 1;  //密码模式

    /**
     * Starts as SMS mode, but initEvent ends with a simulated click on the mode toggle, so the
     * screen actually opens in password mode.
     */
    private int currentLoginMode = LOGIN_MODE_SMS;

    /**
     * Matched in onActivityResult to recognise the result coming back from RegisterActivity.
     */
    private final int REQUEST_CODE_REGISTER = 0x111;

    @Override
    protected ViewBinding initChildViewBinding() {
        loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        return loginBinding;
    }

    @Override
    protected void initView() {
        hideTitle();
    }

    @Override
    protected void initData() {
        // 协议与隐私政策文字设为可点击
        String tvStr = loginBinding.tvCheckRead.getText().toString();
        // Uses fixed offsets into the checkbox caption. Characters 7 up to 13 become the agreement
        // link and characters 14 to the end become the policy link, both tinted with the main
        // color. The caption must have at least 14 characters, otherwise setSpan throws.
        SpannableString spanStr = new SpannableString(tvStr);

        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtil.showWebView(LoginActivity.this, "/#/agreement");
            }

            // Left empty so the default link styling, such as the underline, is not applied; the
            // color comes only from the separate ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        spanStr.setSpan(clickUser, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_main_color)), 7,
                13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtil.showWebView(LoginActivity.this, "/#/policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        spanStr.setSpan(clickPrivacy, 14, tvStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_main_color)),
                14, tvStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the ClickableSpan onClick handlers;
        // without it the spans would draw but never fire.
        loginBinding.tvCheckRead.setMovementMethod(LinkMovementMethod.getInstance());
        loginBinding.tvCheckRead.setText(spanStr);
    }

    @Override
    protected void initEvent() {
        //输入监听
        loginBinding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the account re-checks the button against the second field that the
                // current mode shows. For example, account "138" with an empty password leaves the
                // button disabled in password mode.
                if (currentLoginMode == LOGIN_MODE_SMS) {
                    loginBinding.btnLogin.setEnabled(s.length() > 0 && loginBinding.etVerifyCode.getText().length() > 0);
                } else {
                    loginBinding.btnLogin.setEnabled(s.length() > 0 && loginBinding.etPassword.getText().length() > 0);
                }
            }
        });

        loginBinding.etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every password change, including the setText("") calls in the mode
                // switchers, so each switch leaves the button disabled.
                loginBinding.btnLogin.setEnabled(loginBinding.etAccount.getText().length() > 0 && s.length() > 0);
            }
        });

        loginBinding.etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBinding.btnLogin.setEnabled(loginBinding.etAccount.getText().length() > 0 && s.length() > 0);
            }
        });

        //登录
        loginBinding.btnLogin.setOnClickListener(v -> startLogin());

        //切换登录模式
        loginBinding.tvLoginMode.setOnClickListener(v -> {
            // Toggles to the other mode; each branch flips currentLoginMode and rebuilds the
            // visible inputs.
            if (currentLoginMode == LOGIN_MODE_SMS) {
                setPasswordLoginMode();
            } else {
                setVerifyCodeLoginMode();
            }
        });
        //进入主页面
        loginBinding.tvEnterMain.setOnClickListener(v -> {
            // Skips login entirely and replaces this screen with the main screen.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        });

        //获取验证码
        loginBinding.btnGetVerify.setOnClickListener(v -> {
            String account = loginBinding.etAccount.getText().toString();
            // Only emptiness is checked; the number is sent as typed, without trimming.
            if (TextUtils.isEmpty(account)) {
                showTipMsg("请先输入手机号");
            } else {
                mPresenter.getVerifyCode(account);
            }
        });

        // Started for a result so that a successful registration can close this screen as well.
        loginBinding.tvRegister.setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE_REGISTER));

        loginBinding.btnForgetPassword.setOnClickListener(v -> {
            // The trimmed account is passed under "intent_key_phone" even when it is empty.
            String account = loginBinding.etAccount.getText().toString().trim();
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("intent_key_phone", account);
            startActivity(intent);
        });

        // Runs the toggle once at startup. The mode is SMS at that point, so this switches to
        // password mode and sets the titles, visibility and cleared fields to match.
        loginBinding.tvLoginMode.performClick();
    }

    /**
     * Changes the mode flag and the visible inputs together. Clearing both fields discards
     * anything typed in the other mode, and through their watchers it disables the login button.
     */
    private void setVerifyCodeLoginMode() {
        currentLoginMode = LOGIN_MODE_SMS;
        loginBinding.tvTitle.setText("验证码登录");
        loginBinding.tvLoginMode.setText("密码登录");
        loginBinding.etVerifyCode.setVisibility(View.VISIBLE);
        loginBinding.etVerifyCode.setText("");
        loginBinding.btnGetVerify.setVisibility(View.VISIBLE);
        loginBinding.etPassword.setVisibility(View.GONE);
        loginBinding.etPassword.setText("");
        loginBinding.btnForgetPassword.setVisibility(View.GONE);
    }

    /**
     * Mirror of setVerifyCodeLoginMode: it shows the password field and the forget-password
     * button, hides the code field, and clears both inputs.
     */
    private void setPasswordLoginMode() {
        currentLoginMode = LOGIN_MODE_PASSWORD;
        loginBinding.tvTitle.setText("密码登录");
        loginBinding.tvLoginMode.setText("验证码登录");
        loginBinding.etVerifyCode.setVisibility(View.GONE);
        loginBinding.etVerifyCode.setText("");
        loginBinding.btnGetVerify.setVisibility(View.GONE);
        loginBinding.etPassword.setVisibility(View.VISIBLE);
        loginBinding.etPassword.setText("");
        loginBinding.btnForgetPassword.setVisibility(View.VISIBLE);
    }

    private void startLogin() {
        // Consent is checked first, so no field check or phone storage happens while the box is
        // unticked.
        if (loginBinding.checkRead.isChecked()) {
            String account = loginBinding.etAccount.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showTipMsg("请先输入手机号");
                return;
            }
            //保存手机号
            LoginUserInfo.putLoginPhone(account);
            // The phone has already been saved here, even if the code or password check below
            // rejects this attempt.
            if (currentLoginMode == LOGIN_MODE_SMS) {   //验证码登录
                String verifyCode = loginBinding.etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    showTipMsg("请先输入验证码");
                    return;
                }
                // No format check is made; the presenter sends whatever was typed.
                mPresenter.loginVerifyCode(account, verifyCode);

            } else {    //密码登录
                String password = loginBinding.etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showTipMsg("请先输入密码");
                    return;
                }
                mPresenter.loginPassword(account, password);
            }
        } else {
            showTipMsg("请先阅读并同意《用户协议&隐私政策》");
        }

    }

    @Override
    public void getVerifyCodeSuccess() {
        // Called by the presenter only after the verify-code request succeeds, so start() runs
        // only for an accepted request.
        loginBinding.btnGetVerify.start();
    }

    @Override
    public void loginSuccess(LoginResponse loginResponse) {
        showTipMsg("登录成功");
        // Stored with a synchronous commit before the event is posted and MainActivity is started,
        // so isLogin and getLoginUserToken already return the new session at that point.
        LoginUserInfo.putLoginUserInfo(loginResponse);
        EventBus.getDefault().post(new LoginSuccessEvent());

        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        //登录融云
        CommonUtil.loginRongIM();
        // Finishing after starting MainActivity removes the login screen from the back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REGISTER) {
            // Only RESULT_OK from registration closes this screen; any other result leaves the
            // user here.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
}
