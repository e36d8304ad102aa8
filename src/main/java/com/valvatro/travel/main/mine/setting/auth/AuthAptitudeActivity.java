/*
 * Shows the user's real-name and qualification verification status and links to the screens that
 * change them. Each onResume asks the presenter for user info, and getUserInfoSuccess sets the
 * real-name row, showing the qualification rows only when authStatus is 1. It then requests the
 * approval info, whose status code picks the approval label and whether that row opens
 * AptitudeApproveActivity. The two requests therefore always run in that order.
 */
package com.valvatro.travel.main.mine.setting.auth;

import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.databinding.ActivityAuthAptitudeBinding;
import com.valvatro.travel.main.mine.edit.approve.AptitudeApproveActivity;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.utils.CommonUtil;

public class AuthAptitudeActivity extends BaseActivity<AuthPresenter>
        implements AuthContacts.View {

    private ActivityAuthAptitudeBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityAuthAptitudeBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("资质认证");


    }

    @Override
    protected void onResume() {
        // Fetching here rather than in initData means that returning from the real-name web page
        // or the approval screen redraws the current status.
        super.onResume();
        mPresenter.getUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mViewBinding.dtRealName.setOnClickListener(v -> CommonUtil.showWebView(this,"/#/realname"));
    }

    @Override
    public void getUserInfoSuccess(UserInfoResponse userInfo) {
        if (userInfo.getUserStatus().getAuthStatus() == 1) {
            mViewBinding.dtRealName.setText("已认证");
            mViewBinding.tQualificationAuth.setVisibility(View.VISIBLE);
            mViewBinding.dtApprove.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.dtRealName.setText("未认证");
            mViewBinding.tQualificationAuth.setVisibility(View.GONE);
            mViewBinding.dtApprove.setVisibility(View.GONE);
        }
        // Approval info is requested even when the rows were just hidden, so the hidden approval
        // label is still kept current.
        mPresenter.getApproveInfo();
    }

    @Override
    public void getApproveInfo(ApproveResponse info) {
        // Only statuses 0, 3 and 6 attach a click listener that opens AptitudeApproveActivity to
        // submit an application. The other known codes clear the listener, so a pending or granted
        // status cannot be resubmitted. Unknown codes leave both the text and the listener as they
        // were.
        switch (info.getStatus()) {
            case 0:
                mViewBinding.dtApprove.setText("未认证");
                mViewBinding.dtApprove.setOnClickListener(v -> {
                    startActivity(new Intent(this, AptitudeApproveActivity.class));
                });
                break;
            case 1:
                mViewBinding.dtApprove.setText("达人");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            case 2:
            case 5:
                mViewBinding.dtApprove.setText("待审核");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            case 3:
            case 6:
                mViewBinding.dtApprove.setText("认证失败");
                mViewBinding.dtApprove.setOnClickListener(v -> {
                    startActivity(new Intent(this, AptitudeApproveActivity.class));
                });
                break;
            case 4:
                mViewBinding.dtApprove.setText("导游");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            default:
                break;
        }

    }
}
