/*
 * Static settings for rewarded video ads, read without instances; the IDs are fixed, while the
 * scene ID and playback flags can be reassigned.
 */
package com.valvatro.travel.adj;

public class ADJConstants {
    // 应用标识（ADJAppID）
    public final static String ADJ_APP_ID = "YOUR_ADJ_APP_ID";
    // 激励视频广告资源位标识
    public final static String REWARD_VOD_AD_POS_ID1 = "YOUR_REWARD_VOD_AD_POS_ID";
    //激励视频广告场景 ID
    public static String REWARD_VOD_AD_SCENE_ID = "";
      public static boolean REWARD_AD_PLAY_WITH_MUTE;
      public static String REWARD_VOD_AD_ONLY_SUPPORT_PLATFORM;
}
