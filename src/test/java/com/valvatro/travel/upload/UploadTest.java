/*
 * Drives the app's upload flows under Robolectric against the stub server, which logs each request
 * and keeps the uploaded bytes. The flows covered are the report photo, the avatar, the expert
 * approval photos, the live cover and the video release. Photos are written as PNGs into the cache
 * dir and handed in through pickPhoto, which answers the ACTION_PICK intent a page starts.
 * lastRequest and uploaded read the JSON a page posted and the stored bytes behind an upload URL,
 * so a test compares what was sent with what was picked. onUploadToken installs a global RxJava
 * subscribe hook that can alter or refuse tokens, and stopWatchingTokens removes it after each
 * test.
 */
package com.valvatro.travel.upload;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.valvatro.base.http.HttpResult;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.share.ShareDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.report.ReportActivity;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;
import com.valvatro.travel.main.mine.MineFragment;
import com.valvatro.travel.main.mine.edit.EditUserInfoActivity;
import com.valvatro.travel.main.mine.edit.address.SelectAddressActivity;
import com.valvatro.travel.main.mine.edit.approve.AptitudeApproveActivity;
import com.valvatro.travel.main.mine.edit.approve.expert.ApproveExpertActivity;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.valvatro.travel.main.release.colloection.MyCollectionListActivity;
import com.valvatro.travel.main.release.colloection.create.CreateCollectionActivity;
import com.valvatro.travel.model.response.QiNiuResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.shortvideo.UGCKitVideoRecordActivity;
import com.valvatro.travel.utils.QiNiuUploadManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.Consumer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/** Every upload goes through QiNiuUploadManger to the server stand-in's upload host. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /** The seed's plain account that may apply for approval (authStatus 1, none yet). */
    private static final String UNAPPROVED_PHONE = "13800000004";

    @Rule
    public AppRule app = new AppRule();

    /** What the pages ask for is granted: a request left unanswered would hold PermissionX for the whole run. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopWatchingTokens() {
        // RxJavaPlugins holds the hook statically, so without this reset it would keep wrapping
        // observers in every later test.
        RxJavaPlugins.setOnObservableSubscribe(null);
    }

    /** A small picture on the device. */
    private static File photo(String name, int color) throws IOException {
        // A solid 120×80 image. PNG is lossless and ignores the quality argument, and each test's
        // colour gives the file its own bytes.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the photo in the photo sheet that shows: the system picker that CoCo starts answers with it. */
    private static void pickPhoto(Activity page, File photo) {
        // The photo sheet is the most recent dialog, and tv_select in it starts the pick intent
        // checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the photo's file URI, as a system picker would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** Whether the page's loading popup shows. */
    private static boolean loading(Activity page) {
        ViewGroup root = page.findViewById(android.R.id.content);
        // The loading popup is added as a direct child of the content view, so only that one level
        // is searched.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof LoadingPopupView) {
                return true;
            }
        }
        return false;
    }

    /** The view that shows the text, once it does (layouts run as frames pass). */
    private static View shown(Activity page, String text) {
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitFor(text, () -> {
            // Each poll lets 50 ms of looper time pass, so frames and posted layouts run before
            // each search.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (found[0] = find(page.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }

    /** Clicks the text once it shows: the view, or its nearest parent that listens for clicks. */
    private static void clickText(Activity page, String text) {
        View view = shown(page, text);
        // Climbs from the text view to its first ancestor with a click listener, for example a row
        // whose child shows the text.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence as it is. isShown skips hidden views
        // that happen to hold the same text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // A depth-first search in child order; the first match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the page that the app started for a result from the given one, then hands its result back. */
    private static <T extends Activity> void forResult(Activity from, Class<T> type, Consumer<T> use) {
        // AppRule.next builds the activity that the app started most recently, and the callback
        // drives it until it finishes.
        T page = AppRule.next(type).get();
        use.accept(page);
        assertTrue(type + " finished", page.isFinishing());
        // Hands the page's result code and data back to the opener, as the system would.
        shadowOf(from).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    /** Hands each upload token to the action on its way to the app (until the test ends); an action that throws fails the request. */
    private static void onUploadToken(Consumer<QiNiuResponse> action) {
        // The hook wraps every observer subscribed while it is set, not only the token request.
        // Only values that are an HttpResult with QiNiuResponse data are touched.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> new Observer<Object>() {
            private boolean failed;

            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                if (value instanceof HttpResult && ((HttpResult<?>) value).getData() instanceof QiNiuResponse) {
                    try {
                        // The action may change the token in place before the app sees it.
                        action.accept((QiNiuResponse) ((HttpResult<?>) value).getData());
                    } catch (IllegalStateException refused) {
                        // Only an IllegalStateException is turned into onError for the app; any
                        // other exception thrown by the action propagates from onNext.
                        failed = true;
                        observer.onError(refused);
                        return;
                    }
                }
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                // Once a refused token has sent onError, the upstream's onComplete is dropped,
                // because an observer must not receive both.
                if (!failed) observer.onComplete();
            }
        });
    }

    /** The last request of the given call that the server stand-in logged. */
    private JsonObject lastRequest(String call) {
        String found = null;
        for (String line : app.server.log()) {
            // Log lines read "POST <call> <body> -> <status>", so the body starts after "POST ",
            // the call and a space. For "report/save" that is 5 + 11 + 1 = 17 characters, i.e.
            // call.length() + 6, and it ends at the last arrow. Later matches overwrite earlier
            // ones, so the last request wins.
            if (line.startsWith("POST " + call + " ")) {
                found = line.substring(call.length() + 6, line.lastIndexOf(" -> "));
            }
        }
        assertTrue("no " + call + " in " + app.server.log(), found != null);
        return JsonParser.parseString(found).getAsJsonObject();
    }

    /** The bytes the stand-in keeps for an uploaded file's URL. */
    private byte[] uploaded(String url) {
        // An upload URL is QINIU_IMG_HOST followed by the key, and the server keeps the bytes
        // under that key.
        assertTrue(url, url.startsWith(QiNiuUploadManger.QINIU_IMG_HOST));
        return app.server.uploaded(url.substring(QiNiuUploadManger.QINIU_IMG_HOST.length()));
    }

    @Test
    public void reportWithPhotoSendsTheUploadedPhotosUrl() throws IOException {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog.newInstance(1, 4L).show(feed.getSupportFragmentManager(), "showShare");
        idle();
        // The report entry in the share dialog opens the type list, and the second type row then
        // opens the report page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dt_report).performClick();
        ReportTypeActivity types = AppRule.next(ReportTypeActivity.class).get();
        ((RecyclerView) types.findViewById(R.id.rl)).getChildAt(1).performClick();
        ReportActivity report = AppRule.next(ReportActivity.class).get();

        ((EditText) report.findViewById(R.id.et_reason_des)).setText("画面与地点不符");
        // A send with no photo is refused with a toast, before any upload.
        report.findViewById(R.id.btn_report).performClick();
        idle();
        assertEquals("请先上传一张照片！", ShadowToast.getTextOfLatestToast());

        File photo = photo("proof.png", Color.RED);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        report.findViewById(R.id.iv_add).performClick();
        pickPhoto(report, photo);
        report.findViewById(R.id.btn_report).performClick();
        waitFor("report sent", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject sent = lastRequest("report/save");
        // 4 is the id passed to ShareDialog.newInstance above.
        assertEquals(4, sent.get("reportObject").getAsLong());
        assertEquals("画面与地点不符", sent.get("content").getAsString());
        String url = sent.get("imgUrl").getAsString();
        assertTrue(url, url.startsWith(QiNiuUploadManger.QINIU_IMG_HOST + "report"));
        // The stored bytes must equal the PNG file byte for byte.
        assertArrayEquals(bytes, uploaded(url));
    }

    @Test
    public void avatarChangeStoresTheUploadedAvatar() throws IOException {
        // a pick needs no camera: the user declined it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        ActivityController<EditUserInfoActivity> controller = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        EditUserInfoActivity edit = controller.get();
        waitFor("profile", () -> "旅行小白".equals(((TextView) edit.findViewById(R.id.dt_name)).getText().toString()));
        // the approval request that the profile starts shares the page's popup: it has answered and let go of it
        waitFor("approval info", () -> !loading(edit)
                && app.server.log().stream().anyMatch(line -> line.startsWith("GET user/authStatus ")));

        edit.findViewById(R.id.dt_shade).performClick();
        // while the server holds the upload token back, the page shows its loading popup
        synchronized (ReflectionHelpers.<Object>getField(app.server, "lock")) {
            pickPhoto(edit, photo("me.png", Color.BLUE));
            waitFor("loading", () -> loading(edit));
        }
        waitFor("avatar saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The popup must be gone once the save has succeeded.
        assertFalse(loading(edit));
        String avatar = lastRequest("user/save").get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(QiNiuUploadManger.QINIU_IMG_HOST + "head"));
        assertTrue(uploaded(avatar).length > 0);

        // Pausing and resuming makes the page reload the profile, after which the stored login
        // info carries the new avatar.
        controller.pause().resume();
        waitFor("profile reloaded", () -> avatar.equals(LoginUserInfo.getLoginInfo().getAppUser().getAvatar()));
    }

    @Test
    public void uploadWithABadTokenEndsInTheFailureTip() throws IOException {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // the token is altered on its way to the app: its signature no longer fits
        onUploadToken(token -> token.setQiNiuToken(token.getQiNiuToken().replaceFirst(":[^:]*:", ":forged:")));
        edit.findViewById(R.id.dt_shade).performClick();
        pickPhoto(edit, photo("me.png", Color.BLUE));
        waitFor("failure tip", () -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(edit));
        // The upload host answers 401 with a bad-token error, and no user/save request follows it.
        assertTrue(app.server.log().stream().anyMatch(line -> line.startsWith("upload / ") && line.endsWith("-> 401 {\"error\":\"bad token\"}")));
        assertTrue(app.server.log().stream().noneMatch(line -> line.startsWith("POST user/save")));
    }

    @Test
    public void failedTokenRequestsEndInTheFailureTips() throws IOException {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        onUploadToken(token -> {
            // Every token is refused here, so the avatar never reaches the upload step.
            throw new IllegalStateException("no token");
        });
        edit.findViewById(R.id.dt_shade).performClick();
        pickPhoto(edit, photo("me.png", Color.BLUE));
        waitFor("avatar failure tip", () -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(edit));

        // the cover's token comes, the video's is refused
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // The shadow retriever supplies a frame for this path, so the file's contents do not
        // matter here.
        File video = photo("trip.mp4", Color.BLACK);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class,
                new Intent().putExtra("intent_release_video_path", video.getPath())).setup().get();
        ((EditText) release.findViewById(R.id.et_des)).setText("海边的日落");
        onUploadToken(token -> {
            // The cover's token passes, because no upload is logged yet. Once the cover's upload
            // is in the log, the next token, for the video, is refused.
            if (app.server.log().stream().anyMatch(line -> line.startsWith("upload / "))) {
                throw new IllegalStateException("no token");
            }
        });
        release.findViewById(R.id.btn_release).performClick();
        waitFor("video failure tip", () -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(release));
    }

    @Test
    public void expertApprovalWithTwoPhotosGoesPending() throws IOException {
        app.signIn(UNAPPROVED_PHONE, AppRule.PASSWORD);
        ActivityController<EditUserInfoActivity> controller = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        TextView approve = controller.get().findViewById(R.id.dt_approve);
        // The approval row shows its unapproved text only after the status request has answered.
        waitFor("approval row", () -> approve.isShown() && "未认证".equals(approve.getText().toString()));
        approve.performClick();
        AppRule.next(AptitudeApproveActivity.class).get().findViewById(R.id.tv_approve_expert).performClick();
        ApproveExpertActivity expert = AppRule.next(ApproveExpertActivity.class).get();

        expert.findViewById(R.id.iv_face).performClick();
        pickPhoto(expert, photo("face.png", Color.GREEN));
        expert.findViewById(R.id.iv_back).performClick();
        pickPhoto(expert, photo("back.png", Color.YELLOW));
        expert.findViewById(R.id.btn_commit).performClick();
        waitFor("approval sent", expert::isFinishing);
        assertEquals("提交成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = lastRequest("user/verification");
        assertEquals(2, sent.get("type").getAsInt());
        // Both photo URLs must lead to bytes stored on the server.
        assertTrue(uploaded(sent.get("idFace").getAsString()).length > 0);
        assertTrue(uploaded(sent.get("idBack").getAsString()).length > 0);

        controller.pause().resume();
        waitFor("pending", () -> "待审核".equals(approve.getText().toString()));
    }

    @Test
    public void recordingGoesToReleaseAndItsFailedUploadEndsInTheTip() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        UGCKitVideoRecordActivity record = Robolectric.buildActivity(UGCKitVideoRecordActivity.class).setup().get();
        idle();
        UGCKitVideoRecord kit = record.findViewById(R.id.video_record_layout);
        ((ViewGroup) kit.getRecordBottomLayout()).getChildAt(0).performClick();
        assertTrue(record.isFinishing());
        Intent toRelease = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseVideoActivity.class.getName(), toRelease.getComponent().getClassName());
        String recording = toRelease.getStringExtra("intent_release_video_path");
        assertTrue(recording, new File(recording).isFile());

        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        // Registers a frame for the recording's path, from which the release page makes its
        // default cover.
        ShadowMediaMetadataRetriever.addFrame(recording, 0, frame);
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class, toRelease).setup().get();
        ((EditText) release.findViewById(R.id.et_des)).setText("海边的日落");
        File cover = new File(release.getExternalFilesDir(null), "cover.jpg");
        // cover.jpg under the external files dir appears only after the page starts, so the
        // release waits for it.
        waitFor("default cover", cover::isFile);
        // the upload host is gone by the time the video's token comes in, after the cover is up
        onUploadToken(token -> {
            if (app.server.log().stream().anyMatch(line -> line.startsWith("upload / "))) {
                // The cover's upload is already logged when the video's token arrives, so stopping
                // the server here leaves only the video's upload without a host.
                app.server.stop();
            }
        });
        release.findViewById(R.id.btn_release).performClick();
        waitFor("failure tip", () -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(release));
        // The page stays open after the failure.
        assertFalse(release.isFinishing());
    }

    @Test
    public void liveCoverFromTheGalleryGoesUpWithTheRoom() throws IOException {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        UGCKitVideoRecordActivity record = Robolectric.buildActivity(UGCKitVideoRecordActivity.class).setup().get();
        idle();
        record.findViewById(R.id.tv_live).performClick();
        File photo = photo("live.png", Color.MAGENTA);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        record.findViewById(R.id.iv_covert).performClick();
        pickPhoto(record, photo);
        ((EditText) record.findViewById(R.id.et_name)).setText("西湖夜游");
        record.findViewById(R.id.btn_start).performClick();
        waitFor("room opened", record::isFinishing);
        String cover = lastRequest("live/createRoom").get("pic").getAsString();
        // Live covers are stored under an "img" key prefix, in the same way reports use "report"
        // and avatars use "head" in the tests above.
        assertTrue(cover, cover.startsWith(QiNiuUploadManger.QINIU_IMG_HOST + "img"));
        assertArrayEquals(bytes, uploaded(cover));
    }

    @Test
    public void publishingUploadsCoverAndVideoAndTheVideoLeadsTheWorks() throws IOException {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabview);
        // Tab 4 holds MineFragment, and the first page of its pager lists the user's works.
        tabs.selectTab(tabs.getTabAt(4));
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        ViewPager pages = mine.getView().findViewById(R.id.viewpager);
        View worksPage = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        BaseQuickAdapter<?, ?> works = (BaseQuickAdapter<?, ?>) ((RecyclerView) worksPage.findViewById(R.id.rl)).getAdapter();
        waitFor("works", () -> works.getData().size() > 0);

        // a video on the device (over 4 MiB: it goes up in blocks) with a first frame for the default cover
        byte[] bytes = new byte[5 * 1024 * 1024 + 1000];
        // A seeded Random gives the same bytes on every run. 5 MiB plus 1000 bytes is 5,243,880
        // bytes, which splits into one 4,194,304-byte block and a 1,049,576-byte remainder.
        new Random(8).nextBytes(bytes);
        File video = new File(main.getCacheDir(), "trip.mp4");
        Files.write(video.toPath(), bytes);
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.CYAN);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame);
        main.findViewById(R.id.btn_add).performClick();
        // Polls until the add button is enabled again, then reads the chooser intent that was
        // started.
        waitFor("chooser", () -> main.findViewById(R.id.btn_add).isEnabled());
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser's answer carries the edited video's path, and that answer leads to
        // ReleaseVideoActivity.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("key_video_editer_path", video.getPath()));
        ReleaseVideoActivity release = AppRule.next(ReleaseVideoActivity.class).get();

        ((EditText) release.findViewById(R.id.et_des)).setText("清晨的西湖");
        release.findViewById(R.id.dt_location).performClick();
        forResult(release, SelectAddressActivity.class, picker -> {
            // the province list scrolls down to 河北省
            ((RecyclerView) shown(picker, "北京市").getParent().getParent()).scrollToPosition(5);
            clickText(picker, "河北省");
            clickText(picker, "唐山市");
        });
        release.findViewById(R.id.dt_add_collection).performClick();
        // The forResult calls nest: the collection list opens the create page, and each result
        // goes back to its own opener in turn.
        forResult(release, MyCollectionListActivity.class, collections -> {
            collections.findViewById(R.id.tv_title_right).performClick();
            forResult(collections, CreateCollectionActivity.class, create -> {
                ((EditText) create.findViewById(R.id.et_name)).setText("杭州一日");
                ((EditText) create.findViewById(R.id.et_des)).setText("西湖和灵隐");
                create.findViewById(R.id.btn_commit).performClick();
                waitFor("collection created", create::isFinishing);
            });
            shown(collections, "杭州一日");
            ((RecyclerView) collections.findViewById(R.id.rl)).getChildAt(0).findViewById(R.id.check_select).performClick();
            collections.findViewById(R.id.btn_commit).performClick();
        });
        release.findViewById(R.id.dt_add_show_mode).performClick();
        clickText(release, "探景区");
        assertEquals("河北省唐山市", ((TextView) release.findViewById(R.id.tv_location)).getText().toString());
        File cover = new File(release.getExternalFilesDir(null), "cover.jpg");
        waitFor("default cover", cover::isFile);

        release.findViewById(R.id.btn_release).performClick();
        waitFor("released", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = lastRequest("videoWorks/saveOrUpdate");
        assertEquals("清晨的西湖", sent.get("videoDesc").getAsString());
        assertEquals("河北省", sent.get("province").getAsString());
        assertEquals("唐山市", sent.get("city").getAsString());
        assertEquals(2, sent.get("videoType").getAsInt());
        assertTrue(sent.get("teamId").getAsLong() > 0);
        // The stored video must equal the file byte for byte, so every block arrived and was
        // joined in order.
        assertArrayEquals(bytes, uploaded(sent.get("videoUrl").getAsString()));
        assertTrue(uploaded(sent.get("coverPhotoUrl").getAsString()).length > 0);
        // Polled, because the works list picks up the new video only after the release, and the
        // new video must come first.
        waitFor("new video first in the works", () -> "清晨的西湖".equals(((VideoListResponse) works.getItem(0)).getVideoDesc()));
    }
}
