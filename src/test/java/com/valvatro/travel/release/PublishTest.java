/*
 * Robolectric tests that drive the publishing flows end to end and check what reached the stub
 * server behind `AppRule`. `deviceVideos` writes small files and answers MediaStore video queries
 * with them. `chooser` and `pick` then walk the main screen's publish slot through the chooser to
 * `ReleaseVideoActivity`. `assertReleasedWithCover` parses the last save request from the server
 * log and maps its URLs back to uploaded bytes. A test must register its device videos and sign in
 * before it builds `MainActivity`, because the chooser queries MediaStore and the release calls
 * the server. The one shared state is the per-test `app` rule with its server.
 */
package com.valvatro.travel.release;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static com.valvatro.travel.AppRule.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvatro.base.ui.select.TCVideoJoinChooseActivity;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.valvatro.travel.main.release.colloection.MyCollectionListActivity;
import com.valvatro.travel.model.request.CreateCollectionRequest;
import com.valvatro.travel.tx.shortvideo.UGCKitVideoPickerActivity;
import com.valvatro.travel.tx.shortvideo.UGCKitVideoRecordActivity;
import com.valvatro.travel.utils.QiNiuUploadManger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Publishing from the device's videos: the chooser, the release page's checks and covers, the kit's picker. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own rule and its own
     * server log.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Runs before every test; the camera cover test relies on CAMERA being granted here, while the
     * gallery test revokes it itself.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Video files on the device, listed by MediaStore's provider in this order, a minute long each. */
    private static File[] deviceVideos(String... names) throws IOException {
        File[] videos = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each file's content is "video " plus its name, so `assertReleasedWithCover` can
            // compare the uploaded video against "video trip.mp4".
            videos[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), names[i]);
            Files.write(videos[i].toPath(), ("video " + names[i]).getBytes());
        }
        // Content resolver calls for the MediaStore authority now reach this stub instead of an
        // empty provider, so the chooser and the kit picker list exactly these files.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // Only the external video URI is supported; a query for any other URI fails the
                // test.
                assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, uri);
                // The cursor has only the columns the caller asked for, and `RowBuilder.add` skips
                // any named column that is not among them.
                MatrixCursor cursor = new MatrixCursor(columns);
                for (File video : videos) {
                    // Every row lasts 60000 ms, which the lists show as "01:00".
                    cursor.newRow().add(MediaStore.Video.Media.DATA, video.getPath())
                            .add(MediaStore.Video.Media.DISPLAY_NAME, video.getName())
                            .add(MediaStore.Video.Media.DURATION, 60000L);
                }
                // Each query builds a fresh cursor in the order of `names`, so adapter position i
                // matches `videos[i]`.
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                // Only `query` matters here; the other provider operations do nothing and report
                // null or zero.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The caller gets the files in row order, so it can compare `videos[1]` with the path the
        // second row hands on.
        return videos;
    }

    /** The chooser that the guide's publish slot opens. */
    private static TCVideoJoinChooseActivity chooser(MainActivity main) {
        // The publish slot starts the chooser; the wait holds until the slot is enabled again
        // before the started activity is taken.
        main.findViewById(R.id.btn_add).performClick();
        waitFor("chooser", () -> main.findViewById(R.id.btn_add).isEnabled());
        return AppRule.next(TCVideoJoinChooseActivity.class).get();
    }

    /** Taps the chooser's video at the position and OK, hands the result to the main screen and opens the release page. */
    private static ReleaseVideoActivity pick(MainActivity main, TCVideoJoinChooseActivity chooser, int position) {
        // The chooser's ids come from the base module's R class, not the app's.
        RecyclerView grid = chooser.findViewById(com.valvatro.base.R.id.recycler_view);
        // The holder exists only if that position is laid out; for a position off screen the click
        // would throw.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The holder is looked up again after `idle()`, since the click may rebind the row; the
        // tick must then be visible.
        View tick = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(com.valvatro.base.R.id.iv_selected);
        assertEquals(View.VISIBLE, tick.getVisibility());
        chooser.findViewById(com.valvatro.base.R.id.btn_ok).performClick();
        // OK finishes the chooser only with a video selected; the empty case is checked in the
        // chooser test.
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver activity results by itself, so the chooser's code and data
        // go to the main screen, which then starts the release page.
        shadowOf(main).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return AppRule.next(ReleaseVideoActivity.class).get();
    }

    /** The guide's release page for a video on the device, reached through the publish slot. */
    private ReleaseVideoActivity release() throws IOException {
        // The single device video is what every release test uploads.
        deviceVideos("trip.mp4");
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // `setup()` runs create, start and resume, so the publish slot is live.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return pick(main, chooser(main), 0);
    }

    /** A photo's bytes as a camera or gallery app writes them. */
    private static byte[] photo(int color) {
        // A 120×80 solid bitmap, JPEG at quality 90; the red and blue covers give different bytes,
        // and the uploaded cover must equal them byte for byte.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Opens the cover sheet and taps the entry: the system app that CoCo starts gets the intent. */
    private static Intent coverFrom(ReleaseVideoActivity release, int entry) {
        // The cover image opens a dialog whose entries start the camera or the gallery.
        release.findViewById(R.id.iv_covert).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
        // Gives the next intent queued since the last call, or null when the entry started
        // nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Releases with a description and checks that the server got the cover's bytes and the video. */
    private void assertReleasedWithCover(ReleaseVideoActivity release, byte[] cover) {
        ((EditText) release.findViewById(R.id.et_des)).setText("山顶看日出");
        release.findViewById(R.id.btn_release).performClick();
        // Finishing is the release page's signal that the save call returned.
        waitFor("released", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = null;
        String call = "POST videoWorks/saveOrUpdate ";
        // Each matching line overwrites `sent`, so the last save request wins.
        for (String line : app.server.log()) {
            if (line.startsWith(call)) {
                // A log line reads "POST videoWorks/saveOrUpdate <json> -> <reply>"; the JSON body
                // sits between the prefix and the last " -> ".
                sent = JsonParser.parseString(line.substring(call.length(), line.lastIndexOf(" -> "))).getAsJsonObject();
            }
        }
        // When no save request was logged, the failure message prints the whole log.
        assertTrue(app.server.log().toString(), sent != null);
        assertEquals("山顶看日出", sent.get("videoDesc").getAsString());
        assertArrayEquals(cover, uploaded(sent.get("coverPhotoUrl").getAsString()));
        assertArrayEquals("video trip.mp4".getBytes(), uploaded(sent.get("videoUrl").getAsString()));
    }

    private byte[] uploaded(String url) {
        // The URL must start with the upload host constant; the rest is the key the server stored
        // the bytes under, e.g. host + "k.jpg" gives "k.jpg".
        assertTrue(url, url.startsWith(QiNiuUploadManger.QINIU_IMG_HOST));
        return app.server.uploaded(url.substring(QiNiuUploadManger.QINIU_IMG_HOST.length()));
    }

    @Test
    public void chooserRefusesAnEmptyPickAndHandsThePickedVideoToRelease() throws IOException {
        // Two videos; position 1 is "hill.mp4".
        File[] videos = deviceVideos("sea.mp4", "hill.mp4");
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TCVideoJoinChooseActivity chooser = chooser(main);
        assertEquals("选择视频", ((TextView) chooser.findViewById(com.valvatro.base.R.id.title_tv)).getText().toString());
        RecyclerView grid = chooser.findViewById(com.valvatro.base.R.id.recycler_view);
        // One grid item per provider row.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(withText(grid, "01:00") != null);

        // OK with nothing selected shows a toast and keeps the chooser open.
        chooser.findViewById(com.valvatro.base.R.id.btn_ok).performClick();
        idle();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        ReleaseVideoActivity release = pick(main, chooser, 1);
        // The chooser's pick reaches the release page as its `intent_release_video_path` extra.
        assertEquals(videos[1].getPath(), release.getIntent().getStringExtra("intent_release_video_path"));
        assertFalse(release.isFinishing());
    }

    @Test
    public void releaseNeedsADescription() throws IOException {
        ReleaseVideoActivity release = release();
        ((EditText) release.findViewById(R.id.et_des)).setText("   ");
        release.findViewById(R.id.btn_release).performClick();
        idle();
        assertEquals("请先添加作品描述～", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        // Neither an upload token nor a save may be requested before the description check passes.
        assertTrue(app.server.log().stream().noneMatch(line -> line.startsWith("POST qiniu/getToken ") || line.startsWith("POST videoWorks/saveOrUpdate ")));
    }

    @Test
    public void releaseWithoutACoverFileEndsInTheCoverTip() throws IOException {
        // the video's first frame can't be read, so no default cover is written
        ReleaseVideoActivity release = release();
        ((EditText) release.findViewById(R.id.et_des)).setText("山顶看日出");
        release.findViewById(R.id.btn_release).performClick();
        // The release page reports the cover failure with a toast and stays open instead of
        // finishing.
        waitFor("cover tip", () -> "封面上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
    }

    @Test
    public void failedPageOfCollectionsIsRetriedAtTheSamePage() throws IOException {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // Twenty collections are created through the API, so the list holds at least 20 items
        // before a second page is due.
        for (int i = 1; i <= 20; i++) {
            assertEquals(200, ApiManager.getApiService().createCollection(new CreateCollectionRequest("集合" + i, "")).blockingFirst().getCode());
        }
        MyCollectionListActivity collections = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rl);
        waitFor("page 1", () -> list.getAdapter().getItemCount() >= 20);
        // page 2 is asked for when the footer comes into view, with the server gone
        app.server.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the failed page", () -> {
            // Frames are run on each poll so that layout brings the footer into view and fires the
            // load.
            AppRule.frames(collections);
            return withText(list, "加载失败，点击重试") != null;
        });
        app.server.start();
        // Only log lines written after the restart count, so the failed attempt is ignored.
        int restarted = app.server.log().size();
        ((View) withText(list, "加载失败，点击重试").getParent()).performClick();
        waitFor("the retry", () -> app.server.log().stream().skip(restarted).anyMatch(line -> line.startsWith("POST videoTeam/findList ")));
        // Every list request after the restart must ask for page 2 again, not page 1 or page 3.
        assertTrue(app.server.log().stream().skip(restarted).filter(line -> line.startsWith("POST videoTeam/findList "))
                .allMatch(line -> line.contains("\"currentPage\":2")));
    }

    @Test
    public void coverFromTheGalleryGoesUpWithTheVideo() throws IOException {
        ReleaseVideoActivity release = release();
        // a pick needs no camera: the user declined it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        byte[] cover = photo(Color.RED);
        // The gallery result points at this file, whose bytes are the expected cover.
        File picked = new File(release.getCacheDir(), "gallery.jpg");
        Files.write(picked.toPath(), cover);
        Intent gallery = coverFrom(release, R.id.tv_select);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image comes back as the result's data URI, as a gallery app returns it.
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertReleasedWithCover(release, cover);
    }

    @Test
    public void coverFromTheCameraGoesUpWithTheVideo() throws IOException {
        // as on a device, the public folders (the camera's Pictures) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReleaseVideoActivity release = release();
        Intent camera = coverFrom(release, R.id.tv_take);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] cover = photo(Color.BLUE);
        // The camera writes to the URI the app passed in `EXTRA_OUTPUT`; this stands for the
        // camera app saving the photo.
        try (OutputStream out = release.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(cover);
        }
        // A camera result carries no data intent, so the app must read the photo from its own
        // output URI.
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertReleasedWithCover(release, cover);
    }

    @Test
    public void kitPickerHandsTheVideoToReleaseAndClosesTheRecorder() throws IOException {
        File[] videos = deviceVideos("lake.mp4", "town.mp4");
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        UGCKitVideoRecordActivity record = Robolectric.buildActivity(UGCKitVideoRecordActivity.class).setup().get();
        idle();
        // The record screen's select button starts the kit's picker.
        record.findViewById(R.id.btn_select_video).performClick();
        UGCKitVideoPickerActivity picker = AppRule.next(UGCKitVideoPickerActivity.class).get();
        View root = picker.getWindow().getDecorView();
        withText(root, "下一步").performClick();
        assertFalse("nothing picked: the picker stays", picker.isFinishing());

        // A picker row's text is the file name, two spaces, then the duration.
        withText(root, "town.mp4  01:00").performClick();
        idle();
        withText(root, "下一步").performClick();
        assertTrue(picker.isFinishing());
        // The picker starts the release page itself with the chosen path, as well as finishing.
        Intent toRelease = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseVideoActivity.class.getName(), toRelease.getComponent().getClassName());
        assertEquals(videos[1].getPath(), toRelease.getStringExtra("intent_release_video_path"));
        // The picker's result, delivered back to the recorder, makes the recorder finish too.
        shadowOf(record).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(record.isFinishing());
    }
}
