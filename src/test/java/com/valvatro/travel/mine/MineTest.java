/*
 * Runs Robolectric tests for the mine tab of MainActivity and its settings drawer, against the
 * rule's server. openMine builds MainActivity and selects the tab at index 4. It stores the
 * activity in main and MineFragment's view in mine, which grid, openDrawer and every click on the
 * tab read, so it must run first. Once the header has loaded it clears the queue of started
 * activities, so started() later returns only intents caused by the test's own clicks. Server
 * state is changed directly through ApiManager calls made with blockingFirst. The tab is then made
 * to reload by pull-to-refresh or EventBus events, and the results are checked in views, toasts,
 * dialogs, started intents and the server log.
 */
package com.valvatro.travel.mine;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.dialog.PriseTipsDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.login.splash.SplashActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.main.mine.MineFragment;
import com.valvatro.travel.main.mine.edit.EditUserInfoActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.main.mine.setting.MineSettingFragment;
import com.valvatro.travel.main.mine.setting.account.AccountSecurityActivity;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.EditUserInfoRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The mine tab (header, works/collections/likes, refresh, links) and its settings drawer. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** The player that a grid tap opens (mine and a user's page); the player-list work may move it. */
    public static final Class<? extends Activity> PLAYER = PlayerListVPActivity.class;

    /**
     * JUnit applies the rule around each test; it provides signIn, the server and its request log.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Both fields stay null until openMine sets them; every helper that reads them depends on that
     * order.
     */
    private MainActivity main;
    private View mine;

    /** Signs in, opens the mine tab and waits for the header. */
    private void openMine(String phone) {
        // Signing in must precede the build so the header loads this account's profile.
        app.signIn(phone, AppRule.PASSWORD);
        openMine();
    }

    private void openMine() {
        // The field is static, so it is emptied before each build, leaving nothing from an earlier
        // test in place when the header is drawn.
        Constants.NEW_INTEGRAL_TCI = "";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabview);
        // The mine tab is the fifth tab; idle lets the fragment switch run before the fragment
        // list is searched.
        tabs.selectTab(tabs.getTabAt(4));
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // A non-empty name is the sign that the profile request has come back and filled the
        // header.
        waitFor("header", () -> !text(mine, R.id.tv_name).isEmpty());
        // Drops intents queued while MainActivity was set up, so each later started() call sees
        // only what a test click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid of the mine tab's page at that index (作品, 收藏, 喜欢). */
    private RecyclerView grid(int page) {
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // Index 0 is works, 1 collections, 2 likes, matching the tab titles checked in the tabs
        // test; rl is the list inside each page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rl);
    }

    private static int rows(RecyclerView grid) {
        // Counts the adapter's data rather than laid-out children, so rows off screen count and a
        // load-more footer does not.
        return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size();
    }

    private static Intent started() {
        // Each call takes one intent off the queue and returns null when none is left, so a second
        // call after one click sees nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // Checks for null before reading the component, so a click that started nothing fails with
        // the message rather than a NullPointerException.
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
    }

    private static void assertWeb(String path) {
        Intent intent = started();
        assertStarted(WebViewActivity.class, intent);
        // The expected address is the build's H5 domain plus the hash path, for example H5_DOMAIN
        // + "#/vip" for the VIP button.
        assertEquals(BuildConfig.H5_DOMAIN + path, intent.getStringExtra("url"));
    }

    private static void praise(long videoId) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(1);
        // Status 1 adds the signed-in user's like; blockingFirst waits for the reply so the server
        // has it before the tab loads.
        ApiManager.getApiService().updatePraise(request).blockingFirst();
    }

    private static void collect(long videoId) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(1);
        // Same request shape as praise, sent to the collect endpoint so the video appears in the
        // collections page.
        ApiManager.getApiService().updateCollect(request).blockingFirst();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // idle runs the work the click posted, such as a started activity or a shown dialog,
        // before the caller checks it.
        idle();
    }

    private View openDrawer() {
        click(mine, R.id.btn_info_setting);
        // Advances frames so the drawer animation can finish before isExpand is checked.
        AppRule.frames(main);
        assertTrue("drawer open", main.isExpand());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineSettingFragment) {
                return f.getView();
            }
        }
        // Fails the test when the drawer fragment is not among the activity's fragments.
        throw new AssertionError("no settings drawer");
    }

    @Test
    public void headerShowsTheProfileFromTheServer() {
        openMine(AppRule.GUIDE_PHONE);
        // The TCI value arrives by a request separate from the profile, so it is waited for on its
        // own.
        waitFor("TCI from queryProperty", () -> "TCI:12.5000".equals(text(mine, R.id.tv_integral)));
        assertEquals("小鹿导游", text(mine, R.id.tv_name));
        assertEquals("账户ID：20230001", text(mine, R.id.dt_id));
        assertEquals("带你看西湖的四季", text(mine, R.id.tv_des));
        assertEquals("女 浙江省.杭州市", text(mine, R.id.tv_user_info));
        assertEquals("导游资格认证", text(mine, R.id.dt_auth_flag));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dt_auth_flag).getVisibility());
        // These counts are the guide account's figures on the server; its likes count starts at 0.
        assertEquals("2", text(mine, R.id.tv_follow_count));
        assertEquals("3", text(mine, R.id.tv_fans_count));
        assertEquals("2", text(mine, R.id.tv_chat_count));
        assertEquals("0", text(mine, R.id.tv_prise_count));
        assertEquals("TCI:12.5000", text(mine, R.id.tv_integral));
    }

    @Test
    public void tabsPageTheWorksCollectionsAndLikesAndOpenThePlayer() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // Likes and the collection are made before the tab opens, so the first load of each page
        // already includes them.
        praise(4);
        praise(8);
        collect(5);
        openMine();
        TabLayout tabs = mine.findViewById(R.id.tab);
        assertEquals("作品", tabs.getTabAt(0).getText());
        assertEquals("收藏", tabs.getTabAt(1).getText());
        assertEquals("喜欢", tabs.getTabAt(2).getText());
        // Six works plus the end footer mean paging ran to the end; the log check that follows
        // shows a second page was requested for user 10001, tab 0.
        waitFor("works to the end", () -> rows(grid(0)) == 6 && AppRule.withText(grid(0), "没有更多了") != null);
        assertTrue(app.server.log().stream().anyMatch(l -> l.contains("personalList {\"personalTab\":0,\"userId\":\"10001\",\"currentPage\":2")));
        waitFor("collections", () -> rows(grid(1)) == 1);
        waitFor("likes", () -> rows(grid(2)) == 2);

        // Tapping the item at position 1 must pass index 1 and mode 2 to the player, along with
        // the works request (user 10001, tab 0) so the player can page the same list.
        grid(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = started();
        assertStarted(PLAYER, player);
        assertEquals(1, player.getIntExtra("currentPlayIndex", -1));
        assertEquals(2, player.getIntExtra("mode", -1));
        PersonalVideListRequest request = (PersonalVideListRequest) player.getSerializableExtra("currentRequest");
        assertEquals("10001", request.getUserId());
        assertEquals(0, request.getPersonalTab());
    }

    @Test
    public void pullToRefreshReloadsTheHeaderAndTheTabs() {
        openMine(AppRule.GUIDE_PHONE);
        // The likes page starting empty is the baseline that the praise below changes to one row.
        waitFor("likes", () -> grid(2).getAdapter() != null && rows(grid(2)) == 0);
        EditUserInfoRequest edit = new EditUserInfoRequest();
        edit.setSignature("周末去爬山");
        // The profile and likes are changed on the server behind the open tab, so only a reload
        // can show them.
        ApiManager.getApiService().editUserInfo(edit).blockingFirst();
        praise(4);

        SwipeRefreshLayout refresh = mine.findViewById(R.id.refresh_layout);
        // One pull must reload both the header (new signature) and the tabs (one like), then stop
        // the spinner.
        AppRule.pull(refresh);
        waitFor("refreshed", () -> "周末去爬山".equals(text(mine, R.id.tv_des)) && rows(grid(2)) == 1);
        waitFor("spinner off", () -> !refresh.isRefreshing());

        // a failed reload stops the spinner too
        app.server.stop();
        // With the server stopped the reload fails, and the spinner must still stop.
        AppRule.pull(refresh);
        waitFor("spinner off after the failure", () -> !refresh.isRefreshing());
    }

    @Test
    public void eventsReloadTheHeaderAndTheirTab() {
        openMine(AppRule.GUIDE_PHONE);
        // Waits for the works to load first so the counts after the events are compared with six.
        waitFor("works", () -> rows(grid(0)) == 6);
        click(mine, R.id.iv_avatar);
        EditUserInfoActivity edit = AppRule.next(EditUserInfoActivity.class).get();
        waitFor("profile", () -> "女".equals(((TextView) edit.findViewById(R.id.dt_sex)).getText().toString()));
        edit.findViewById(R.id.dt_sex).performClick();
        // The sex sheet on the edit page saves the change, and the mine tab's header, still open
        // behind that page, must update to match.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        waitFor("header after EditUserInfoEvent", () -> "男 浙江省.杭州市".equals(text(mine, R.id.tv_user_info)));

        ReleaseVideoRequest release = new ReleaseVideoRequest();
        release.setVideoDesc("雷峰塔夕照");
        release.setVideoUrl("http://127.0.0.1:18080/media/v.mp4");
        release.setCoverPhotoUrl("http://127.0.0.1:18080/media/v.jpg");
        release.setVideoType(1);
        // The new work is released directly on the server, so the grid shows it only after a
        // reload.
        ApiManager.getApiService().releaseVideo(release).blockingFirst();
        EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
        idle();
        // An event with 1 must leave the works grid at six rows; only the event with 0 reloads it.
        assertEquals(6, rows(grid(0)));
        EventBus.getDefault().post(new PersonalVideRefreshEvent(0));
        // After reloading, the new work must be first, identified by its cover address.
        waitFor("new work first", () -> rows(grid(0)) == 7);
        assertEquals("http://127.0.0.1:18080/media/v.jpg",
                ((VideoListResponse) ((BaseQuickAdapter<?, ?>) grid(0).getAdapter()).getData().get(0)).getCoverPhotoUrl());
    }

    @Test
    public void linksOpenTheirPages() {
        openMine(AppRule.GUIDE_PHONE);
        click(mine, R.id.iv_avatar);
        // The avatar and the signature both open the profile edit page; the account ID opens the
        // QR card.
        assertStarted(EditUserInfoActivity.class, started());
        click(mine, R.id.tv_des);
        assertStarted(EditUserInfoActivity.class, started());
        click(mine, R.id.dt_id);
        assertStarted(QrCodeActivity.class, started());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_buy_vip).getVisibility());
        click(mine, R.id.btn_buy_vip);
        assertWeb("#/vip");
        click(mine, R.id.tv_follow_count);
        // Following and fans open the same web page, with type 0 for following and 1 for fans.
        assertWeb("#/follow?type=0");
        click(mine, R.id.t_fans);
        assertWeb("#/follow?type=1");

        click(mine, R.id.tv_prise_count);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The likes count opens a tip dialog, not a page; it names the user and the total of 0
        // likes, and nothing is started.
        assertTrue(tip instanceof PriseTipsDialog && tip.isShowing());
        assertEquals("\"小鹿导游\"共获得0个赞", ((TextView) tip.findViewById(R.id.tv_des)).getText().toString());
        assertNull(started());
        // Ends by opening the drawer, whose helper checks that it expands.
        openDrawer();
    }

    @Test
    public void drawerOpensWalletAboutSecurityAndQrCardAndCleansTheCache() {
        openMine(AppRule.PLAIN_PHONE);
        View drawer = openDrawer();
        click(drawer, R.id.dt_my_wallet);
        assertWeb("#/wallet");
        AppRule.frames(main);
        // The wallet link must also close the drawer.
        assertFalse("the drawer closed", main.isExpand());

        click(drawer, R.id.dt_about);
        // The about page receives the app version as the v parameter.
        assertWeb("#/about?v=1.0.0");
        click(drawer, R.id.dt_account_security);
        assertStarted(AccountSecurityActivity.class, started());
        click(drawer, R.id.dt_my_qr_code);
        assertStarted(QrCodeActivity.class, started());

        click(drawer, R.id.dt_clean_cache);
        // The cache toast is not shown at once; it appears only after the main looper has been
        // advanced 1500 ms.
        assertFalse("已清理至最佳".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("已清理至最佳", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndStartsOver() {
        openMine(AppRule.PLAIN_PHONE);
        View drawer = openDrawer();
        click(drawer, R.id.dt_logout);
        ViewGroup content = main.findViewById(android.R.id.content);
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(AppRule.withText(popup, "是否退出登录？") != null);
        // The confirmation is found as the last view added to the content frame, and its confirm
        // text is clicked.
        AppRule.withText(popup, "确定").performClick();
        waitFor("logged out", () -> !LoginUserInfo.isLogin());
        // The logout request must reach the server and succeed before the local session ends.
        assertTrue(app.server.log().stream().anyMatch(l -> l.startsWith("POST logout ") && l.endsWith("-> 200 success")));
        Intent start = started();
        assertStarted(SplashActivity.class, start);
        // The splash page is started with FLAG_ACTIVITY_CLEAR_TASK, so the old task is cleared.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
