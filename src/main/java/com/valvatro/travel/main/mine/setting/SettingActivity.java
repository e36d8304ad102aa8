/*
 * Shows a settings screen with one switch whose state is kept in the default SPUtils preferences
 * under the key "sw_adj". initData loads the stored value into the switch, defaulting to true when
 * nothing was ever saved, and initEvent writes every toggle straight back, so the switch and the
 * stored flag stay in step.
 */
package com.valvatro.travel.main.mine.setting;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SPUtils;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<DefaultPresenter>
        implements DefaultContacts.View {

    private ActivitySettingBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("设置");
    }

    @Override
    protected void initData() {

        mViewBinding.swAdj.setChecked(SPUtils.getInstance().getBoolean("sw_adj", true));

    }

    @Override
    protected void initEvent() {
        mViewBinding.swAdj.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.getInstance().put("sw_adj", isChecked);
        });
    }
}
