/*
 * Entry screen for qualification approval offering two paths, guide and expert. Each path can be
 * opened from two views, and each opens its own screen and closes this one.
 */
package com.valvatro.travel.main.mine.edit.approve;

import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.databinding.ActivityAuthApproveBinding;
import com.valvatro.travel.main.mine.edit.approve.expert.ApproveExpertActivity;
import com.valvatro.travel.main.mine.edit.approve.guide.ApproveGuideActivity;

/**
 * 认证
 */
public class AptitudeApproveActivity extends BaseActivity<ApprovePresenter> implements ApproveContacts.View {

    private ActivityAuthApproveBinding mViewBinding;
    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityAuthApproveBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("资质认证");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

        // The icon and the label of each path share one handler, so either tap behaves the same.
        mViewBinding.dtApproveGuide.setOnClickListener(v->{

            approveGuide();

        });

        mViewBinding.tvApproveGuide.setOnClickListener(v->{

            approveGuide();

        });

        mViewBinding.dtApproveExpert.setOnClickListener(v->{

            approveExpert();

        });

        mViewBinding.tvApproveExpert.setOnClickListener(v->{

            approveExpert();

        });

    }

    /**
     * Finishing after the start means back from the expert screen skips this chooser and returns
     * to the screen before it.
     */
    private void approveExpert() {
        startActivity(new Intent(this, ApproveExpertActivity.class));
        finish();
    }

    /**
     * Same as approveExpert, for the guide screen.
     */
    private void approveGuide() {
        startActivity(new Intent(this, ApproveGuideActivity.class));
        finish();
    }
}
