/*
 * Static helpers shared across the app, holding no state of their own. They create image files on
 * external storage and write bitmaps or an asset into them, fetch a token and connect RongIM, and
 * cache a user's profile for RongIM. They also open the personal, video and web pages, post play
 * and forward records, draw QR bitmaps, and check text against the sensitive-word table through
 * DBUtil. Some methods read the login from LoginUserInfo or the context from MyApplication instead
 * of taking them as arguments. Network calls go through HttpUtils.onlyRequest, and no method here
 * reports their outcome back to its caller.
 */
package com.valvatro.travel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.HttpUtils;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.model.request.ForwardOrPlayerRequest;
import com.valvatro.travel.model.entity.SensitiveWordEntity;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.response.GetRongTokenResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.web.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Has no fields and only static methods.
 */
public class CommonUtil {

    /**
     * 创建 拍照和图库 的存储文件
     *
     * @return 返回创建的文件file，创建失败时返回 null
     */
    public static File createSDCardFile() {
        // 创建临时文件
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        // Files go in a travel folder under the public Pictures directory; mkdir makes only that
        // last folder, so Pictures itself must already exist.
        File filesDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath()
                + "/travel");
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        try {
            // createTempFile puts random characters between the prefix and ".jpg", so two calls in
            // the same second still get different names.
            return File.createTempFile("JPEG_" + timeStamp, // 前缀
                    ".jpg", // 后缀
                    filesDir // 文件夹
            );
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("createSDCardFile", "IOException");
        }
        // On IOException there is no new file: null, never the folder.
        return null;
    }

    /**
     * 创建 拍照和图库 的存储文件
     *
     * @return 返回创建的文件file，创建失败时返回 null
     */
    public static File createTakePhotoFile() {
        // 创建临时文件
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        File filesDir;
        // From API R on, the folder sits under public Pictures, and before that under the app's
        // external cache directory; either way it is named after the timestamp, so each second
        // gets a folder of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            filesDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getPath()
                    + "/" + timeStamp);
        } else {
            filesDir = new File(MyApplication.getInstance().getApplicationContext().getExternalCacheDir().getPath()
                    + "/" + timeStamp);
        }
        // mkdir makes only the timestamp folder; if that fails, createTempFile throws and the
        // method returns null.
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        try {
            return File.createTempFile("JPEG_" + timeStamp, // 前缀
                    ".jpg", // 后缀
                    filesDir // 文件夹
            );
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("createSDCardFile", "IOException");
        }
        return null;
    }

    /**
     * Makes a new empty temp file and copies the bundled asset coco_demo.webp into it, so the copy
     * carries a .jpg name.
     */
    public static void createDefaultFile() {
        String fileName = createSDCardFile().getPath();
        createSdImageFile(fileName);
    }

    private static void createSdImageFile(String fileName) {
        try (InputStream inStream = MyApplication.getInstance().getApplicationContext().getResources().getAssets().open("coco_demo.webp");
             FileOutputStream outStream = new FileOutputStream(fileName, true)) {
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset, and each pass
            // writes only the length bytes actually read.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把bitmap保存成png图片
     */
    public static void saveBitmap(Bitmap b, String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        // mkdirs makes the whole chain of missing parent folders at once.
        File parent = f.getParentFile();
        if(!parent.exists()){
            parent.mkdirs();
        }

        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality argument 90 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void loginRongIM() {
        // Without a login token there is nothing to ask for, so no request is sent.
        if (TextUtils.isEmpty(LoginUserInfo.getLoginUserToken())) {
            return;
        }

        HttpUtils.onlyRequest(ApiManager.getApiService().findRcToken(), new HttpUtils.RequestListener<GetRongTokenResponse>() {
            @Override
            public void onSuccess(GetRongTokenResponse o) {

                // An empty or missing rcToken in the reply skips the connect step.
                String reToken = o.getRcToken();
                if (!TextUtils.isEmpty(reToken)) {
                    startConnectIM(reToken);
                }
            }

            @Override
            public void onFailed(String str) {

            }
        });
    }

    public static void startConnectIM(String reToken) {
        // RongIM.connect runs asynchronously, and its result arrives on this callback, not as a
        // return value.
        RongIM.connect(reToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)
                        || errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)
                        || errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST)
                ) {
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                if (RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS.equals(code)) {

                }
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userid) {

            }
        });
    }

    public static void loginRongIMUserInfo(String userId) {
        // Both a login token and a target id are required; userId is also compared with the reply
        // below, so it must not be null.
        if (TextUtils.isEmpty(LoginUserInfo.getLoginUserToken()) || TextUtils.isEmpty(userId)) {
            return;
        }

        GetUserInfoRequest request = new GetUserInfoRequest(userId);
        HttpUtils.onlyRequest(ApiManager.getApiService().getUserInfo(request), new HttpUtils.RequestListener<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse personDetailResponse) {
                if (personDetailResponse == null) {
                    return;
                }

                String requestUserId = personDetailResponse.getUserId();
                // Only a reply for the requested id is cached; a reply naming any other user is
                // dropped.
                if (userId.equals(requestUserId)) {
                    UserInfo userInfo = new UserInfo(requestUserId,
                            personDetailResponse.getNickName(),
                            Uri.parse(TextUtils.isEmpty(personDetailResponse.getAvatar()) ? "" : personDetailResponse.getAvatar()));
                    // Replaces RongIM's cached profile for this id with the fetched nickname and
                    // avatar.
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFailed(String str) {

            }
        });
    }

    public static void showPersonalPage(Context context, Object userId) {
        if (context == null || userId == null) {
            return;
        }
        Intent intent = new Intent(context, PersonalActivity.class);
        // userId is an Object so callers can pass a Long or a String; either way the extra is
        // stored as a String, so 42L becomes "42".
        intent.putExtra("userId", userId.toString());
        context.startActivity(intent);
    }

    /**
     * Opens the player list on the one video with this id.
     */
    public static void showOneVideo(Context context, long videoId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PlayerListVPActivity.class);
        // The id travels as a long extra under "onlyOne".
        intent.putExtra("onlyOne", videoId);
        context.startActivity(intent);
    }

    public static void playVideRecord(long videoId) {
        // An id of 0 counts as no video, and nothing is posted.
        if (videoId == 0) {
            return;
        }

        // Action type 1 is the play record; forwardVideoRecord sends 2 for forwards.
        ForwardOrPlayerRequest forwardOrPlayerRequest = new ForwardOrPlayerRequest(1, videoId);
        // The listener is null, so the request is sent and its reply is not read here.
        HttpUtils.onlyRequest(ApiManager.getApiService().forwardOrPlayer(forwardOrPlayerRequest), null);
    }

    /**
     * 生成二维码
     */
    public static void createQRcodeImage(String codeUrl, int width, int height, QRcodeBitmapListener qRcodeBitmapListener) {
        // 字符串内容判空
        try {
            // An empty text gives no bitmap, and the listener is not called.
            if (TextUtils.isEmpty(codeUrl)) {
                return;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H error correction lets the code survive more damage, and the quiet-zone
            // margin is one module wide.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(codeUrl, BarcodeFormat.QR_CODE, width, height, hints);
            // One ARGB int per pixel, row by row: the point (x, y) sits at y * width + x, so with
            // width 300 the point (5, 2) sits at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black, and all others opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }

            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (qRcodeBitmapListener != null) {
                // The listener runs on the calling thread, before this method returns.
                qRcodeBitmapListener.getQRcodeBitmap(bitmap);
            }
        } catch (WriterException e) {
            // On an encoding error the listener is not called, so the caller gets neither a bitmap
            // nor the error.
            e.printStackTrace();
        }
    }

    public interface QRcodeBitmapListener {
        void getQRcodeBitmap(Bitmap qrcodeBitmap);
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "travel/shareimg";
        // Images go to travel/shareimg under the external storage root; mkdirs makes any missing
        // folders.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // A millisecond count names the file, such as 1234567890123.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast goes out even if compress failed; the value returned is
            // compress's own success flag.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            // Any IOException, including a failure to open the file, ends in false.
            e.printStackTrace();
        }
        return false;
    }

    public static void showWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) { return;}

        Intent intent = new Intent(context, WebViewActivity.class);
        // The argument is appended to the H5 domain, which already ends in "/"; a leading slash of
        // the path is dropped.
        intent.putExtra("url", BuildConfig.H5_DOMAIN + (url.startsWith("/") ? url.substring(1) : url));
        context.startActivity(intent);
    }

    public static boolean isShowBuyVIP() {
        // Returns true for every value of HIDE_BUY_VIP_VERSION except exactly "1.0.0".
        return !Constants.HIDE_BUY_VIP_VERSION.equals("1.0.0");
    }

    public static String getUserSex(int sex) {
        // Any code besides 0 and 1 yields "", so callers can show the result without a null check.
        switch (sex) {
            case 0:
                return "女";
            case 1:
                return "男";
            default:
                return "";
        }
    }

    /**
     * Records a forward of the video (actionType 2); the outcome is ignored, as for plays.
     */
    public static void forwardVideoRecord(long videoId) {
        // 0 means no video, as in playVideRecord.
        if (videoId == 0) {
            return;
        }
        ForwardOrPlayerRequest forwardOrPlayerRequest = new ForwardOrPlayerRequest(2, videoId);
        HttpUtils.onlyRequest(ApiManager.getApiService().forwardOrPlayer(forwardOrPlayerRequest), null);
    }

    /**
     * Sends a text message to the user in a private conversation.
     */
    public static void sendTxtMessage(Object userId, String text) {
        if (userId == null || TextUtils.isEmpty(text)) {
            return;
        }
        // userId.toString() becomes the target of a private conversation, so a Long 42 targets
        // "42".
        Message message = Message.obtain(userId.toString(), Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        // The two nulls are the push content and push data; sending is asynchronous, and the
        // outcome arrives on the callback.
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Tells the user who was just followed, through a private message.
     */
    public static void sendFollowMessage(long followUserId) {
        // followUserId is boxed to a Long, so the null check in sendTxtMessage never stops it.
        sendTxtMessage(followUserId, "我关注了你");
    }

    /**
     * The tip for a text that holds a word of the stored sensitive-word list, or "" when it holds
     * none.
     */
    public static String checkSensitiveWord(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Loads the whole word table on each call and returns at the first stored word, in table
        // order, that appears anywhere in the text.
        for (SensitiveWordEntity entity : DBUtil.getInstance().getSensitiveWordDao().loadAll()) {
            // This is a plain substring test, so the word "ab" also matches "cabd"; empty stored
            // words are skipped, since they would match any text.
            if (!TextUtils.isEmpty(entity.getWord()) && content.contains(entity.getWord())) {
                return "内容包含敏感词：" + entity.getWord();
            }
        }
        return "";
    }
}
