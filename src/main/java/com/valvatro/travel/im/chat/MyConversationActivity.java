/*
 * Chat screen that places a ConversationFragment into R.id.container and titles itself with the
 * chat partner's nickname. The partner id comes from the "targetId" intent extra and is sent to
 * the presenter, which answers through getUserInfoSuccess. An IMWarnEvent shows the warning banner
 * through the presenter, and the close button hides it. The title-bar more icon opens
 * ConversionMoreDialog for the same id.
 */
package com.valvatro.travel.im.chat;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityChatLayoutBinding;
import com.valvatro.travel.dialog.ConversionMoreDialog;
import com.valvatro.travel.model.event.IMWarnEvent;
import com.valvatro.travel.model.response.UserInfoResponse;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConversationActivity extends BaseActivity<ConversationPresenter> implements ConversationContacts.View {
    private ActivityChatLayoutBinding mViewBinding;

    private ConversationFragment conversationFragment;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityChatLayoutBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        conversationFragment = new ConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, conversationFragment);
        transaction.commit();

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    private String userId;
    @Override
    protected void initData() {
        // A missing or empty id closes the screen; the return keeps getUserInfo from being called
        // with it.
        userId = getIntent().getStringExtra("targetId");
        if (TextUtils.isEmpty(userId))
        {
            showTipMsg("用户信息异常");
            finish();
            return;
        }
        mPresenter.getUserInfo(userId);
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mViewBinding.btnClose.setOnClickListener(v -> {
            mPresenter.closeWarning(mViewBinding.chatTopWarning);
        });
        setTitleRightIcon(R.drawable.rc_title_bar_more, v -> {
            // Long.parseLong needs targetId to be a decimal number; any other value throws when
            // the icon is tapped.
            new ConversionMoreDialog(this, Long.parseLong(userId)).show();
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMWarnEvent event) {
        mPresenter.onWarning(mViewBinding.chatTopWarning);
    }

    @Override
    public void getUserInfoSuccess(UserInfoResponse response) {
        // The title stays as it was until this response arrives.
        setTitle(response.getNickName());
    }
}
