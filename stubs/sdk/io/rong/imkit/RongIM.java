/*
 * Stand-in for the IM kit's entry point: only the members this app calls; it hands on to the
 * in-process RongIMClient, RongChatRoomClient and RongUserInfoManager.
 */
package io.rong.imkit;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongChatRoomClient.getInstance().joinChatRoom(roomId, defMessageCount, new IRongCoreCallback.OperationCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
                callback.onError(RongIMClient.ErrorCode.valueOf(coreErrorCode.name()));
            }
        });
    }
}
