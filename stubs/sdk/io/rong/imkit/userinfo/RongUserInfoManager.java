/*
 * Stand-in for the IM kit's user info cache: only the members this app calls; the conversation
 * screens read names from it. A user who is not cached is asked of the app's provider, and the
 * screens that observe the cache draw again when it changes.
 */
package io.rong.imkit.userinfo;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private UserDataProvider.UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        List<Runnable> toTell;
        synchronized (this) {
            cache.put(userInfo.getUserId(), userInfo);
            toTell = new ArrayList<>(observers);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable observer : toTell) {
            main.post(observer);
        }
    }

    /**
     * The cached info, else what the provider answers now (null when it answers later).
     */
    public UserInfo getUserInfo(String userId) {
        UserDataProvider.UserInfoProvider ask;
        synchronized (this) {
            UserInfo info = cache.get(userId);
            if (info != null || provider == null || userId == null) {
                return info;
            }
            ask = provider;
        }
        UserInfo info = ask.getUserInfo(userId);
        if (info != null && cacheProvided) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    /** The observer runs on the main thread after each change of the cache. */
    public synchronized void addUserDataObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeUserDataObserver(Runnable observer) {
        observers.remove(observer);
    }
}
