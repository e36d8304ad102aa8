package com.valvatro.travel.app;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvatro.base.manager.ActivityManager;
import com.valvatro.travel.im.chat.MyConversationActivity;
import com.valvatro.travel.im.message.VideoMessageContent;
import com.valvatro.travel.im.message.provider.VideoMessageProvider;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChatRoomMsgEvent;
import com.valvatro.travel.utils.CommonUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The WeChat API that pay requests go through, registered under Constants.WX_APP_ID.
     */
    public static IWXAPI mWxApi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        mWxApi.registerApp(Constants.WX_APP_ID);
        // The shared-video chat message type with its card, and the chat page
        RongIMClient.registerMessageType(VideoMessageContent.class);
        RongConfigCenter.conversationConfig().addMessageProvider(new VideoMessageProvider());
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        // Chat names come from the server; the answer fills the IM's user cache
        RongIM.setUserInfoProvider(userId -> {
            CommonUtil.loginRongIMUserInfo(userId);
            return null;
        }, true);
        // Live-room messages go to the live pages
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                EventBus.getDefault().post(new ChatRoomMsgEvent(message));
            }
            return false;
        });
    }

    /**
     * Ends the session: the stored login is cleared, every page is closed and the app starts
     * again from its launcher page.
     */
    public void exitThenLaunchApp() {
        LoginUserInfo.clearLoginInfo();
        ActivityManager.getInstance().AppExit(this);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
