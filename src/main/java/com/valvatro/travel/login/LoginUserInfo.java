/*
 * Keeps the logged-in session in one private SharedPreferences file. The LoginResponse is stored
 * as Gson JSON under one key, the last entered phone under another, plus a privacy-dialog flag.
 * Every getter re-reads and re-parses the stored JSON, so the values reflect the latest commit
 * with no cached copy. Login state comes only from the token inside that JSON. Empty JSON, as
 * written by clearLoginInfo, makes getLoginInfo return null, the name, id and token getters return
 * "", and isLogin and isHighLevel return false.
 */
package com.valvatro.travel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.model.response.LoginResponse;
import com.google.gson.Gson;

public class LoginUserInfo {

    public static final String SP_USER_INFO = "sp_user_info";
    public static final String USER_INFO = "user_info";

    public static final String LOGIN_PHONE = "login_phone";

    public static final String SHOW_PRIVACY_DIALOG = "show_privacy_dialog";

    /**
     * Created when the class first loads, from the application instance, so
     * MyApplication.getInstance() must already be set by then.
     */
    private static SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(SP_USER_INFO, Activity.MODE_PRIVATE);

    public static void putLoginUserInfo(LoginResponse loginResponse) {
        String json = new Gson().toJson(loginResponse);
        // commit() writes synchronously, so the session is on disk before the caller posts events
        // or starts activities.
        sharedPreferences.edit().putString(USER_INFO, json).commit();
    }

    public static void putLoginPhone(String phone) {
        sharedPreferences.edit().putString(LOGIN_PHONE, phone).commit();
    }

    public static void clearLoginInfo() {
        // Writes an empty string instead of removing the key; getLoginInfo treats an empty value
        // as logged out, and the saved phone and privacy flag are kept.
        sharedPreferences.edit().putString(USER_INFO, "").commit();
    }

    public static LoginResponse getLoginInfo() {
        String userInfoJson = sharedPreferences.getString(USER_INFO, "");
        LoginResponse loginResponse = null;
        if (!TextUtils.isEmpty(userInfoJson)) {
            loginResponse = new Gson().fromJson(userInfoJson, LoginResponse.class);
        }
        return loginResponse;
    }

    public static String getLoginUserName() {
        LoginResponse loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getAppUser().getNickName();
        }
        return "";
    }

    public static String getLoginPhone() {
        return sharedPreferences.getString(LOGIN_PHONE, "");
    }

    public static String getLoginUserId() {
        LoginResponse loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getAppUser().getUserId();
        }
        return "";
    }

    public static String getLoginUserToken() {
        LoginResponse loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getSaTokenInfo().getTokenValue();
        }
        return "";
    }

    /**
     * Returns true, and opens LoginActivity from the given context, exactly when no token is
     * stored. The token is read once so the launch and the return value always agree.
     */
    public static boolean noLoginCheck(Context context) {
        String token = getLoginUserToken();
        if (TextUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return TextUtils.isEmpty(token);
    }

    public static boolean isLogin() {
        String token = getLoginUserToken();
        return !TextUtils.isEmpty(token);
    }

    public static boolean isSelf(String userId) {
        String loginUserId = getLoginUserId();
        // userId must be non-null. The stored id is "" when logged out, so any non-empty userId
        // then gives false.
        return userId.equals(loginUserId);
    }

    public static boolean isHighLevel() {
        LoginResponse loginInfo = getLoginInfo();
        if (loginInfo != null) {
            LoginResponse.AppUserDTO appUser = loginInfo.getAppUser();
            if (appUser != null) {
                int userType = appUser.getUserType();
                // Only user types 1 and 2 count; a missing response or a missing appUser gives
                // false.
                if (userType == 1 || userType == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isShowPrivacy() {
        // Defaults to true, so the dialog counts as due until changeShowPrivacy writes a value.
        return sharedPreferences.getBoolean(SHOW_PRIVACY_DIALOG, true);
    }

    public static void changeShowPrivacy(boolean isShow) {
        sharedPreferences.edit().putBoolean(SHOW_PRIVACY_DIALOG, isShow).commit();
    }
}
