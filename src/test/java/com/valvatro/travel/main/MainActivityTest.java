/*
 * Starts MainActivity as a guest, a plain user or a guide user, signed in through the AppRule. It
 * checks the main screen: bottom tabs swapping fragments and the right drawer's lock, the
 * once-a-day tip dialog, the publish button that routes by user type and permissions, and the home
 * page's search and more-menu entries. The field controller keeps the latest ActivityController,
 * so a test can pause and resume the activity. started pops the next recorded start from the
 * application's shadow. Each call consumes one intent and returns null when none is left, which
 * several assertions rely on.
 */
package com.valvatro.travel.main;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.base.ui.select.TCVideoJoinChooseActivity;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.dialog.EveryDayTipsDialog;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.main.chat.TravelChatFragment;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.home.scan.QRCodeScanActivity;
import com.valvatro.travel.main.home.search.SearchActivity;
import com.valvatro.travel.main.mine.MineFragment;
import com.valvatro.travel.main.mine.personal.PersonalFragment;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.main.mine.setting.MineSettingFragment;
import com.valvatro.travel.main.release.ReleaseVideoActivity;
import com.valvatro.travel.main.travel.TravelFragment;
import com.valvatro.travel.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The main screen's shell: tabs, drawer, daily tip, publish slot and the home page's frame. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Each start() replaces this controller. dailyTipShowsOncePerDay uses it to pause and resume.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Only the activity's own FragmentManager is searched. The first fragment of the class
        // wins, and null means none was added.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void selectTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tabview);
        // Selecting the tab fires the tab listener the way a tap would. idle() then lets the
        // fragment transactions commit.
        tabs.selectTab(tabs.getTabAt(position));
        idle();
    }

    private static int drawerLock(MainActivity main) {
        // Only the lock mode of the right-edge drawer is read.
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.RIGHT);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<? extends Activity> type, Intent intent) {
        // The null check lets a missing start fail with this message instead of a
        // NullPointerException.
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
    }

    @Test
    public void loggedInStartShowsHomeAndStoresTheConfig() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // The constant is cleared first, so the waitFor below proves the config request stored
        // "0.9.0" from the server.
        Constants.HIDE_BUY_VIP_VERSION = "";
        MainActivity main = start();
        waitFor("config", () -> "0.9.0".equals(Constants.HIDE_BUY_VIP_VERSION));
        assertTrue(page(main, HomeFragment.class).isVisible());
        assertEquals(0, main.getCurrentPagerIndex());
        // Home's inner pager starts at index 3. tabsSwitchPagesAndTheDrawer shows that this index
        // keeps the drawer unlocked.
        assertEquals(3, page(main, HomeFragment.class).getCurrentPagerIndex());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_left_menu) instanceof PersonalFragment);
    }

    @Test
    public void tabsSwitchPagesAndTheDrawer() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = start();
        HomeFragment home = page(main, HomeFragment.class);

        selectTab(main, 1);
        assertTrue(page(main, TravelFragment.class).isVisible());
        assertTrue(home.isHidden());
        // A tab other than home or mine locks the drawer closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(main));

        selectTab(main, 3);
        assertTrue(page(main, TravelChatFragment.class).isVisible());
        assertTrue(page(main, TravelFragment.class).isHidden());

        // On the mine tab the drawer unlocks, and MineSettingFragment shows in place of
        // PersonalFragment. Going back to tab 0 swaps them back.
        selectTab(main, 4);
        assertTrue(page(main, MineFragment.class).isVisible());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(main));
        assertFalse(page(main, MineSettingFragment.class).isHidden());
        assertTrue(page(main, PersonalFragment.class).isHidden());

        selectTab(main, 0);
        assertTrue(home.isVisible());
        assertTrue(page(main, MineFragment.class).isHidden());
        assertFalse(page(main, PersonalFragment.class).isHidden());

        // home's own tabs tell the drawer through the Handler: only the recommended feed unlocks it
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(main));
        ViewGroup homeTabs = home.getView().findViewById(R.id.tab);
        assertEquals(4, homeTabs.getChildCount());
        homeTabs.getChildAt(0).performClick();
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock(main));
        homeTabs.getChildAt(3).performClick();
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock(main));
        // Message 3 is sent straight to the activity's Handler. The test then expects the drawer
        // to end up open.
        main.getHandler().sendEmptyMessage(3);
        idle();
        // the drawer slides open as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The decor view is drawn once per 16 ms step, for at most 60 frames (about 960 ms), so
        // the drawer animation can finish. The loop stops as soon as isExpand is true.
        for (int frame = 0; frame < 60 && !main.isExpand(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main.isExpand());
    }

    @Test
    public void guestTabTapOpensLoginOnceAndStaysHome() {
        MainActivity main = start();
        selectTab(main, 4);
        assertStarted(LoginActivity.class, started());
        // A second started() that returns null shows that only one login start was recorded.
        assertNull("login opened once", started());
        // For a guest, the selection falls back to tab 0 and MineFragment is never added.
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabview)).getSelectedTabPosition());
        assertTrue(page(main, HomeFragment.class).isVisible());
        assertNull(page(main, MineFragment.class));
    }

    @Test
    public void dailyTipShowsOncePerDay() {
        // Removing the stored date makes this start show the tip. The stored value then equals
        // today's date as formatted by DateUtil.
        SPStaticUtils.remove("show_time");
        start();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof EveryDayTipsDialog && tip.isShowing());
        assertEquals(DateUtil.ToYMD_bySymbolDivide(System.currentTimeMillis()), SPStaticUtils.getString("show_time"));

        tip.findViewById(R.id.dt).performClick();
        Intent notice = started();
        assertStarted(WebViewActivity.class, notice);
        assertEquals(BuildConfig.H5_DOMAIN + "#/notice", notice.getStringExtra("url"));
        tip.findViewById(R.id.btn).performClick();
        assertFalse(tip.isShowing());

        // Pausing and resuming runs the resume path again. The latest dialog still being the same
        // instance proves that no new tip was shown.
        controller.pause().resume();
        idle();
        assertTrue("no second tip today", ShadowDialog.getLatestDialog() == tip);
    }

    @Test
    public void publishSlotRoutesByUserType() {
        // Granting the permissions up front lets the guide's click go straight on without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity guest = start();
        guest.findViewById(R.id.btn_add).performClick();
        assertStarted(LoginActivity.class, started());

        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        MainActivity plain = start();
        plain.findViewById(R.id.btn_add).performClick();
        waitFor("refusal", () -> "只有达人和导游才能发布作品".equals(ShadowToast.getTextOfLatestToast()));
        // The plain user is refused: the button stays enabled and nothing is started.
        assertTrue(plain.findViewById(R.id.btn_add).isEnabled());
        assertNull(started());

        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = start();
        main.findViewById(R.id.btn_add).performClick();
        // The button becoming enabled again marks the end of the click's work, after which the
        // chooser start should be recorded.
        waitFor("chooser", () -> main.findViewById(R.id.btn_add).isEnabled());
        Intent choose = started();
        assertStarted(TCVideoJoinChooseActivity.class, choose);
        assertEquals("选择视频", choose.getStringExtra("TITLE"));
        assertEquals(2, choose.getIntExtra("TYPE", 0));

        // A chooser result carrying a video path must be forwarded as the path extra of
        // ReleaseVideoActivity.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("key_video_editer_path", "/sdcard/DCIM/trip.mp4"));
        Intent release = started();
        assertStarted(ReleaseVideoActivity.class, release);
        assertEquals("/sdcard/DCIM/trip.mp4", release.getStringExtra("intent_release_video_path"));
    }

    @Test
    public void publishSlotComesBackWhenThePermissionsAreRefused() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // the groups that PermissionX's prompt names
        for (String group : new String[]{"CAMERA", "MICROPHONE", "STORAGE"}) {
            // Each group is registered with a label resource, so the package manager can answer
            // for it when the prompt asks.
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            info.labelRes = R.string.app_name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(info);
        }
        MainActivity main = start();
        main.findViewById(R.id.btn_add).performClick();
        // The button stays disabled while the permission request is open.
        assertFalse(main.findViewById(R.id.btn_add).isEnabled());
        // the user refuses the permissions, then leaves the prompt to open the settings
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle();
        // This clicks the view with that text in the latest dialog's window.
        AppRule.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        idle();
        // Once the permissions are refused and the prompt is dismissed, the button is enabled
        // again.
        assertTrue(main.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void homeFrameOpensSearchScanAndQrCard() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        MainActivity main = start();
        main.findViewById(R.id.btn_search).performClick();
        assertStarted(SearchActivity.class, started());

        main.findViewById(R.id.btn_more).performClick();
        idle();
        main.findViewById(R.id.dt_scan).performClick();
        assertStarted(QRCodeScanActivity.class, started());
        // The scan entry is no longer found after the click, which shows the popup closed.
        assertNull("the popup closed", main.findViewById(R.id.dt_scan));

        main.findViewById(R.id.btn_more).performClick();
        idle();
        main.findViewById(R.id.dt_my_qr_code).performClick();
        assertStarted(QrCodeActivity.class, started());
    }
}
