/*
 * Runs the new-user signup screen. It turns the agreement hint into two tappable links and checks
 * the phone, code, password and agreement box. It then asks the presenter to request a code or to
 * register. On success it hands the phone back to the caller as a result, opens the main screen
 * and closes itself. The binding field is set in initChildViewBinding and read by every other
 * method.
 */
package com.valvatro.travel.login.register;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityRegisterBinding;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.utils.CommonUtil;

public class RegisterActivity extends BaseActivity<RegisterPresenter>
        implements RegisterContacts.View {

    private ActivityRegisterBinding registerBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        registerBinding = ActivityRegisterBinding.inflate(getLayoutInflater());
        return registerBinding;
    }

    @Override
    protected void initView() {
        setTitle("新用户注册");
        setTitleLeftTxt("返回");
    }

    @Override
    protected void initData() {
        // 协议提示文字中，7~13 为用户协议，14 到末尾为隐私政策
        String agreementPolicyHintStr = registerBinding.tvCheckRead.getText().toString();
        // The fixed offsets 7, 13 and 14 must match where the titles sit in the hint string. If
        // the text is shorter than 14 characters, setSpan throws.
        SpannableString spannableString = new SpannableString(agreementPolicyHintStr);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                CommonUtil.showWebView(RegisterActivity.this, "/#/agreement");
            }

            // The empty override skips ClickableSpan's default underline and link color. The
            // visible color comes from the ForegroundColorSpan instead.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        // The end index is exclusive, so characters 7 through 12 are covered. The color span uses
        // the same range, so the tappable part and the colored part match.
        spannableString.setSpan(agreementClickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_main_color));
        spannableString.setSpan(colorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan policyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                CommonUtil.showWebView(RegisterActivity.this, "/#/policy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        // The policy link runs to the end of the string, so it covers the rest of the text
        // whatever its length.
        spannableString.setSpan(policyClickableSpan, 14, agreementPolicyHintStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_main_color)), 14, agreementPolicyHintStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it, the colored
        // text would show but not react to taps.
        registerBinding.tvCheckRead.setMovementMethod(LinkMovementMethod.getInstance());
        registerBinding.tvCheckRead.setText(spannableString);


    }

    @Override
    protected void initEvent() {

        registerBinding.btnGetVerify.setOnClickListener(v -> {
            // This value is not trimmed, so a phone made only of spaces passes the check and
            // reaches the presenter unchanged.
            String phone = registerBinding.etAccount.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "请先输入手机号");
            } else {
                mPresenter.getVerifyCode(phone);
            }
        });

        registerBinding.btnNext.setOnClickListener(v -> {
            String phone = registerBinding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "请先输入手机号");
                return;
            }
            String verifyCode = registerBinding.etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(this, "请先获取验证码");
                return;
            }

            // The invite code is optional. An empty string is passed on as is.
            String inviteCode = registerBinding.etInviteCode.getText().toString().trim();


            String password = registerBinding.etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(this, "请先设置密码");
                return;
            }

            // The checks run in the order phone, code, password, agreement. The first one that
            // fails shows its toast and stops the handler.
            if (registerBinding.checkRead.isChecked()) {
                mPresenter.register(phone, verifyCode, password, inviteCode);
            }else {
                ToastUtils.showToast(this, "请先阅读并同意《用户协议&隐私政策》");
            }

        });

        //登录
        registerBinding.btnToLogin.setOnClickListener(v->{
            finish();
        });

    }

    @Override
    public void getVerifyCodeSuccess() {
        // The reset screen also enables a next button at this point, but this screen only starts
        // the code button.
        registerBinding.btnGetVerify.start();
    }

    @Override
    public void registerSuccess(String phone) {
        showTipMsg("注册成功");
        Intent intent = new Intent();
        // Uses the same extra key that the reset screen reads from its launching intent.
        intent.putExtra("intent_key_phone", phone);
        // The result is set before finish, so the calling screen receives the phone even though
        // the main screen is opened as well.
        setResult(Activity.RESULT_OK, intent);

        startActivity(new Intent(this, MainActivity.class));

        finish();
    }
}
