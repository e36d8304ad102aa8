/*
 * Hosts a user's personal page. It draws a transparent status bar over the content, hides the
 * standard title, and places a PersonalFragment for the "userId" extra into the content container.
 * The fragment is never attached without a usable id.
 */
package com.valvatro.travel.main.mine.personal;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityPersonalHomeBinding;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class PersonalActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {
    private ActivityPersonalHomeBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityPersonalHomeBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(false)
                .color(Color.TRANSPARENT)
                .light(false)
                .apply();
        hideTitle();
        // A missing or empty id shows an error tip and finishes before any fragment is created;
        // TextUtils.isEmpty covers both null and "".
        String userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)){
            showTipMsg("用户数据错误");
            finish();
            return;
        }
        // Uses replace on R.id.content so only one PersonalFragment fills the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, PersonalFragment.newInstance(userId)).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
