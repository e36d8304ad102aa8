/*
 * Uploads local images and videos to cloud storage through one shared upload SDK client and
 * reports their public address through callbacks. getInstance builds the single instance on first
 * use, and that instance fixes the upload host, the timeouts and the user id used in every object
 * key. Each upload first builds a key from the type prefix, the DateUtil.ToYMFolder string, the
 * user id and the current time. It then fetches a fresh upload token from the app server and puts
 * the file only once that token arrives. uploadImageList hands each local path to
 * uploadImageSingle and gathers the results.
 */
package com.valvatro.travel.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valvatro.base.utils.DateUtil;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.HttpUtils;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.GetQiniuTokenRequest;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.QiNiuResponse;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QiNiuUploadManger {
    /**
     * Joined with the key the server returns to form the path given to onUploadSuccess; image and
     * video uploads both use this one.
     */
    public static final String QINIU_IMG_HOST = "http://media.example/";
    public static final String QINIU_VIDEO_HOST = "http://media.example/";
    /**
     * Type prefixes that callers pass as upImgType or upVodType; each becomes the first segment of
     * the object key, and UPLOAD_IMG_AVATAR alone selects the key without image size.
     */
    public static final String UPLOAD_VIDEO = "video";
    public static final String UPLOAD_IMG_AVATAR = "head";
    public static final String UPLOAD_IMG_COVER = "img";
    public static final String UPLOAD_IMG_CHAT = "chat";
    public static final String UPLOAD_IMG_APPROVE = "idcard";
    public static final String UPLOAD_IMG_REPORT = "report";
    private UploadManager uploadManager;
    /**
     * Set only in the constructor, so a user who logs in after the first getInstance call still
     * gets the earlier id in every key.
     */
    private String userId;

    private QiNiuUploadManger() {
        // Connect timeout 10 and response timeout 60, with every upload from this app going to the
        // one upload host of the build (BuildConfig.QINIU_UPLOAD_URL), over https only when it says so.
        Uri uploadUrl = Uri.parse(BuildConfig.QINIU_UPLOAD_URL);
        Configuration config = new Configuration.Builder().connectTimeout(10).zone(new FixedZone(new String[]{uploadUrl.getEncodedAuthority()}))
                .useHttps("https".equals(uploadUrl.getScheme())).responseTimeout(60).build();
        if (uploadManager == null) {
            uploadManager = new UploadManager(config);
        }
        // Needs a logged-in user at the first getInstance call: a null login info or app user
        // throws here, and the holder class then fails to initialize.
        LoginResponse loginInfo = LoginUserInfo.getLoginInfo();
        userId = loginInfo.getAppUser().getTravelId();
    }

    public static QiNiuUploadManger getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Holder idiom: the instance is built when this class first loads on the first getInstance
     * call, under the class-loading lock, so concurrent first calls still build one instance.
     */
    private static class SingletonClassInstance {
        private static final QiNiuUploadManger instance = new QiNiuUploadManger();

    }

    public interface SingleUploadCallback {
        void onUploadSuccess(String netPath);

        void onUploadFailed();
    }

    /**
     * Returns without calling either callback on an empty argument. A missing file, an empty token
     * or a failed token request ends in onUploadFailed.
     */
    public void uploadImageSingle(String imgPath, String upImgType, SingleUploadCallback singleCallback) {
        if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(upImgType)) return;

        File uploadFile = new File(imgPath);
        if (!uploadFile.exists()) {
            Log.e("uploadImage", "file not found!");
            if (singleCallback != null) singleCallback.onUploadFailed();
            return;
        }  //如果文件不存在，直接返回
        String finalNetFileName; //最终的文件路径
        // Avatar keys carry no size. With userId "42" and millis 1700000000000 the key is "head" +
        // ToYMFolder + "42_1700000000000.jpg".
        if (UPLOAD_IMG_AVATAR.equals(upImgType)) {
            finalNetFileName = upImgType + DateUtil.ToYMFolder(System.currentTimeMillis()) + userId + "_" + System.currentTimeMillis() + ".jpg";
        }
        else {
            // A bounds-only decode reads width and height without allocating pixels; a file that
            // can't be decoded leaves both at -1, and that value then goes into the key.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // For a 1080x1920 photo the key ends in "_1080_1920.jpg".
            finalNetFileName = upImgType + DateUtil.ToYMFolder(System.currentTimeMillis()) + userId + "_" + System.currentTimeMillis() + "_" + imageWidth + "_" + imageHeight + ".jpg";
        }
        GetQiniuTokenRequest getQiniuTokenRequest = new GetQiniuTokenRequest(0);
        // A token is fetched anew for every file, so uploadImageList makes one token request per
        // local image.
        HttpUtils.onlyRequest(ApiManager.getApiService().getQiNiuToken(getQiniuTokenRequest), new HttpUtils.RequestListener<QiNiuResponse>() {
            @Override
            public void onSuccess(QiNiuResponse baseRes) {
                String qiNiuToken = baseRes.getQiNiuToken();
                if (TextUtils.isEmpty(qiNiuToken)) {
                    Log.e("uploadImage", " qiNiuToken is empty");
                    if (singleCallback != null) singleCallback.onUploadFailed();
                    return;
                }
                // The key built above names the stored object; the handler gets the server's JSON
                // reply in res.
                uploadManager.put(uploadFile, finalNetFileName, qiNiuToken, (key, info, res) -> {
                    if (info.isOK()) {
                        try {
                            // getString throws if the reply lacks "key" or "hash", which sends the
                            // upload to onUploadFailed even though info reported OK.
                            String newPath = res.getString("key");
                            String hash = res.getString("hash");
                            if (singleCallback != null) {
                                // The local file is removed only on success and only when a
                                // callback was given, and this happens before the callback runs.
                                uploadFile.delete(); //上传成功后，删除本地文件
                                singleCallback.onUploadSuccess(QINIU_IMG_HOST + newPath);
                            }
                        } catch (JSONException e) {
                            if (singleCallback != null) {
                                singleCallback.onUploadFailed();
                            }
                        }
                    } else {
                        Log.e("uploadImage", res + " ");
                        if (singleCallback != null) {
                            singleCallback.onUploadFailed();
                        }
                    }
                }, null);

            }

            @Override
            public void onFailed(String error) {
                Log.e("uploadImage", "onFailed:" + error);
                if (singleCallback != null) singleCallback.onUploadFailed();
            }
        });
    }

    /**
     * Same flow as uploadImageSingle, except that the token is not checked for empty and the local
     * file is kept.
     */
    public void uploadVideoSingle(String videoPath, String upVodType, SingleUploadCallback singleCallback) {
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(upVodType)) return;

        File uploadFile = new File(videoPath);
        if (!uploadFile.exists()) {
            Log.e("uploadImage", "file not found!");
            if (singleCallback != null) singleCallback.onUploadFailed();
            return;
        }  //如果文件不存在，直接返回
        // With userId "42" the key is upVodType + ToYMFolder + "42_1700000000000.mp4".
        String finalNetFileName = upVodType + DateUtil.ToYMFolder(System.currentTimeMillis()) + userId + "_" + System.currentTimeMillis() + ".mp4"; //最终的文件路径
        GetQiniuTokenRequest getQiniuTokenRequest = new GetQiniuTokenRequest(1);

        HttpUtils.onlyRequest(ApiManager.getApiService().getQiNiuToken(getQiniuTokenRequest), new HttpUtils.RequestListener<QiNiuResponse>() {
            @Override
            public void onSuccess(QiNiuResponse baseRes) {
                uploadManager.put(uploadFile, finalNetFileName, baseRes.getQiNiuToken(), (key, info, res) -> {
                    if (info.isOK()) {
                        try {
                            String newPath = res.getString("key");
                            String hash = res.getString("hash");
                            if (singleCallback != null) {
                                singleCallback.onUploadSuccess(QINIU_IMG_HOST + newPath);
                            }
                        } catch (JSONException e) {
                            if (singleCallback != null) {
                                singleCallback.onUploadFailed();
                            }
                        }
                    } else {
                        Log.e("uploadImage", res + " ");
                        if (singleCallback != null) {
                            singleCallback.onUploadFailed();
                        }
                    }
                }, null);
            }

            @Override
            public void onFailed(String error) {
                // A token failure is not logged here, unlike in the image path.
                if (singleCallback != null) singleCallback.onUploadFailed();
            }
        });

    }

    public interface ListUploadCallback {
        void onUploadSuccess(List<String> images);

        void onUploadFailed();
    }

    /**
     * Remote entries pass straight through; onUploadSuccess receives the remote paths first, then
     * the uploaded paths in the order their callbacks arrive, not in input order.
     */
    public void uploadImageList(List<String> imagePathList, String upImgType, ListUploadCallback listCallback) {
        if (imagePathList == null || imagePathList.size() == 0 || TextUtils.isEmpty(upImgType)) return;
        List<String> netPathList = new ArrayList<>();
        List<String> needUploadList = new ArrayList<>();
        for (String imgPath : imagePathList) {
            // Any path starting with "http", https included, counts as already uploaded; a null
            // entry throws here.
            if (imgPath.startsWith("http")) {
                netPathList.add(imgPath);
            } else {
                needUploadList.add(imgPath);
            }
        }
        // The loop below then has nothing to do, so success fires once with only the remote paths.
        if (needUploadList.size() == 0) {//如果不存在需要本地上传的图片，直接返回已上传的图片列表
            if (listCallback != null) {
                listCallback.onUploadSuccess(netPathList);
            }
        }
        for (String localPath : needUploadList) {
            uploadImageSingle(localPath, upImgType, new SingleUploadCallback() {
                @Override
                public void onUploadSuccess(String netPath) {
                    // With one remote and two local paths the list starts with 1 entry; the first
                    // upload makes it 2 and the second makes it 3, which equals the input size, so
                    // success fires then.
                    netPathList.add(netPath);
                    // Success fires only when the result count reaches the full input size. One
                    // failed upload means it never fires; onUploadFailed tells of it.
                    if (netPathList.size() == imagePathList.size()) {
                        if (listCallback != null) {
                            listCallback.onUploadSuccess(netPathList);
                        }
                    }
                }

                @Override
                public void onUploadFailed() {
                    // Called once per failed image, so a list with two failures reports failure
                    // twice, and later successes still add to netPathList.
                    if (listCallback != null) {
                        listCallback.onUploadFailed();
                    }
                }
            });
        }


    }
}
