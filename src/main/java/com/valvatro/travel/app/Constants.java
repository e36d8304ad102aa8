/*
 * Collects app-wide constants in static fields: a page size, keys for Intent extras passed between
 * screens, and hash-route paths for web pages. Paths ending in '=' are prefixes that callers
 * complete by appending a value. Two static strings are not final and act as shared mutable state.
 */
package com.valvatro.travel.app;

/**
 * description: 常量
 */

public class Constants {
    /**
     * A static final int is a compile-time constant, so other classes get this value inlined and
     * must be recompiled when it changes.
     */
    public static final int PAGE_SIZE = 20;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Sender and receiver must use the same key string, or the extra reads back as missing.
     */
    public static final String INTENT_USER_INFO = "intent_user_info";
    public static final String INTENT_USER_NAME = "intent_user_name";
    public static final String INTENT_USER_PROFILE = "intent_user_profile";
    public static final String INTENT_KEY_PHONE = "intent_key_phone";

    public static final String H5_URL_WALLET = "/#/wallet";
    public static final String H5_URL_BUY_VIP = "/#/vip";


    /**
     * Not final, so any code can reassign it at runtime and every reader sees the new value.
     */
    public static String HIDE_BUY_VIP_VERSION = "";
    //积分
    public  static String NEW_INTEGRAL_TCI;

    //隐私协议
    public static final String H5_URL_POLICY = "/#/policy";
    //用户协议
    public static final String H5_URL_AGREEMENT = "/#/agreement";
    //实名认证
    public static final String H5_URL_AUTH_NAME = "/#/realname";
    //儿童协议
    public static final String H5_URL_CHILD_AGREEMENT = "/#/notice";
    //积分
    public static final String H5_URL_INTEGRAL = "/#/integral?num=";
    //积分明细
    public static final String H5_URL_INTEGRAL_MINE = "/#/detailed?num=";
    //关于我们
    public static final String H5_URL_ABOUT= "/#/about?v=1.0.0";

    /**
     * Routes ending in '=' need a value appended, for example H5_URL_TRAVEL_DETAIL plus 42 gives
     * /#/travelDetails?id=42.
     */
    public static final String H5_URL_INVITE = "/#/register?travelId=";

    public static final String H5_URL_SOCIAL = "/#/follow?type=";

    public static final String H5_URL_TRAVEL_DETAIL = "/#/travelDetails?id=";



    public static final String INTENT_USER_PROVINCE = "intent_user_province";
    public static final String INTENT_USER_CITY = "intent_user_city";


    //发布视频存放路径
    public static final String INTENT_RELEASE_VIDEO_PATH = "intent_release_video_path";

}
