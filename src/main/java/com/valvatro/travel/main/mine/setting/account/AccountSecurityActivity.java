/*
 * Shows the account and security screen on a shared MVP base with a default presenter. It fills in
 * a masked login phone and sends three entries to separate screens: the login password, closing
 * the account and the payment password. It keeps no state besides the view binding, which
 * initChildViewBinding creates and the other callbacks read.
 */
package com.valvatro.travel.main.mine.setting.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.ActivityAccountSecurityBinding;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.login.forget.ForgetPasswordActivity;
import com.valvatro.travel.main.mine.setting.account.deal.SetPaymentPasswordActivity;
import com.valvatro.travel.main.mine.setting.account.destory.DestroyAccountActivity;

public class AccountSecurityActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {
    private ActivityAccountSecurityBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityAccountSecurityBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("账号与安全");
        String loginPhone = LoginUserInfo.getLoginPhone();
        if (!TextUtils.isEmpty(loginPhone)) {
            // Masking applies only to exactly 11 characters; any other non-empty length, or an
            // empty phone, leaves tvAccount as the layout set it. Example: 12345678901 keeps the
            // first three and the last four characters, so it shows 123****8901.
            if (loginPhone.length() == 11) {
                mViewBinding.tvAccount.setText(String.format("%s****%s", loginPhone.substring(0, 3), loginPhone.substring(7)));
            }
        }
    }

    @Override
    protected void initEvent() {
        //设置登录密码
        mViewBinding.dtSetPassword.setOnClickListener(view -> {
            Intent intent = new Intent(AccountSecurityActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
        });
        //注销账号
        mViewBinding.dtDestroyAccount.setOnClickListener(view -> {
            Intent intent = new Intent(AccountSecurityActivity.this, DestroyAccountActivity.class);
            startActivity(intent);
        });
        //交易密码
        mViewBinding.dtSetPaymentPassword.setOnClickListener(v -> {
            Intent intent = new Intent(AccountSecurityActivity.this, SetPaymentPasswordActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }
}
