/*
 * Defines a custom RongIM message that carries a shared video's poster nickname, description,
 * cover URL, type, avatar and id. It is filled from a VideoListResponse when sharing and turned
 * into UTF-8 JSON by encode for sending. On receipt the byte[] constructor rebuilds it from those
 * bytes, and between Android components it travels through Parcel via writeToParcel, the Parcel
 * constructor and CREATOR. The JSON keys and the Parcel field order are two separate formats, and
 * each writer must change together with its reader.
 */
package com.valvatro.travel.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.valvatro.travel.model.response.VideoListResponse;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name that sender and receiver match on, so both sides must register
 * the same string.
 */
@MessageTag(value = "app:VideoMsgContent", flag = MessageTag.ISCOUNTED)
public class VideoMessageContent extends MessageContent {


    private static final String TAG = "VideoMessageContent";
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 视频描述
     */
    private String videoDesc;

    /**
     * 封面url
     */
    private String coverPhotoUrl;

    /**
     * 视频类型
     */
    private int liveType;

    private String  avatar;

    private long videoId;


    /**
     * Leaves every field at null or zero; callers fill them through the setters.
     */
    public VideoMessageContent(){

    }

    /**
     * A null item leaves all fields at their defaults; note that videoId is taken from getId.
     */
    public VideoMessageContent(VideoListResponse videoBean) {
        if (videoBean != null) {
            setNickName(videoBean.getNickName());
            setVideoDesc(videoBean.getVideoDesc());
            setCoverPhotoUrl(videoBean.getCoverPhotoUrl());
            setLiveType(videoBean.getLiveType());
            setAvatar(videoBean.getAvatar());
            setVideoId(videoBean.getId());
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * Must read in exactly the order writeToParcel writes (string, string, string, int, string,
     * long); reordering either side shifts every later field.
     */
    protected VideoMessageContent(Parcel in) {
        nickName = in.readString();
        videoDesc = in.readString();
        coverPhotoUrl = in.readString();
        liveType = in.readInt();
        avatar = in.readString();
        videoId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(videoDesc);
        dest.writeString(coverPhotoUrl);
        dest.writeInt(liveType);
        dest.writeString(avatar);
        dest.writeLong(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // User and mention info come from the base class and are added only when present.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

            // For the String fields, a null value removes the key, so such fields are simply
            // absent from the JSON and the decoder leaves them at their defaults.
            jsonObj.put("nickName", nickName);
            jsonObj.put("videoDesc", videoDesc);
            jsonObj.put("coverPhotoUrl", coverPhotoUrl);
            jsonObj.put("liveType", liveType);
            jsonObj.put("avatar", avatar);
            jsonObj.put("videoId", videoId);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding is unsupported, so callers can receive null.
        return null;
    }

    /**
     * Decoding constructor: null or undecodable data yields an empty message with default fields.
     */
    public VideoMessageContent(byte[] data) {
        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "UnsupportedEncodingException ", e1);
        }

        if (jsonStr == null) {
            Log.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A "user" or "mentionedInfo" value that is not an object throws here and skips all
            // the fields below.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            // The has checks keep the default for missing keys, so a payload without "videoId"
            // leaves it at 0.
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("videoDesc")) {
                videoDesc = jsonObj.optString("videoDesc");
            }
            if (jsonObj.has("coverPhotoUrl")) {
                coverPhotoUrl = jsonObj.optString("coverPhotoUrl");
            }
            if (jsonObj.has("liveType")) {
                liveType = jsonObj.optInt("liveType");
            }
            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
            if (jsonObj.has("videoId")) {
                videoId = jsonObj.optLong("videoId");
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds instances through the Parcel constructor, so both must stay in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator<VideoMessageContent> CREATOR = new Parcelable.Creator<VideoMessageContent>() {
        @Override
        public VideoMessageContent createFromParcel(Parcel in) {
            return new VideoMessageContent(in);
        }

        @Override
        public VideoMessageContent[] newArray(int size) {
            return new VideoMessageContent[size];
        }
    };

}
