/*
 * Shows the splash screen, asks for privacy consent when needed, and then routes to login or to
 * the main screen. initEvent reads the stored privacy flag. If the flag is set, the dialog's
 * callback clears it and calls toNextPage; otherwise toNextPage runs at once. toNextPage passes
 * consent to AMap, then picks a target by whether a login token is saved. Each route waits 1200 ms
 * before opening the next activity and finishing this one.
 */
package com.valvatro.travel.login.splash;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.amap.api.location.AMapLocationClient;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActiviySplashBinding;
import com.valvatro.travel.dialog.PrivacyDialog;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.utils.CommonUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class SplashActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {
    private ActiviySplashBinding splashBinding;


    @Override
    protected ViewBinding initChildViewBinding() {
        splashBinding = ActiviySplashBinding.inflate(getLayoutInflater());
        return splashBinding;
    }

    @Override
    protected void initStatusBar() {
        UltimateBarX.statusBarOnly(this)
                .color(getColor(R.color.purple_700))
                .fitWindow(false)
                .apply();
    }

    @Override
    protected void initView() {
        hideTitle();
        setBaseParentBackground(R.color.transparent);
    }

    @Override
    protected void initData() {

    }

    private void toNextPage() {
        // AMap builds no location client until the consent given here is passed on to it
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        // A null or empty stored token both count as logged out, since TextUtils.isEmpty treats
        // them alike.
        if (TextUtils.isEmpty(LoginUserInfo.getLoginUserToken())) {
            // The 1200 ms delay keeps the splash visible; finish() removes it from the back stack
            // so Back cannot return here.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }, 1200);
        } else {
            // The chat login call is made before the delay starts, so it runs while the splash is
            // still showing.
            CommonUtil.loginRongIM();
            new Handler().postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }, 1200);
        }
    }

    @Override
    protected void initEvent() {
        // When the flag is set, moving on depends wholly on the dialog's callback; clearing the
        // flag there makes later launches skip the dialog.
        if (LoginUserInfo.isShowPrivacy())
            new PrivacyDialog(() -> {
                LoginUserInfo.changeShowPrivacy(false);
                toNextPage();
            }).show(getSupportFragmentManager(), "show");
        else toNextPage();
    }
}
