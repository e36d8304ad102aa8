/*
 * Stand-in for the IM kit's user data provider: only the members this app calls. The app hands
 * one in at start; RongUserInfoManager asks it for a user that is not cached.
 */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        /**
         * The user's info, or null when it arrives later through refreshUserInfoCache.
         */
        UserInfo getUserInfo(String userId);
    }
}
