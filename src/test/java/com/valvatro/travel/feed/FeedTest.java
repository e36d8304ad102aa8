/*
 * Drives the recommended feed inside the home fragment and checks what plays, paging, refresh,
 * likes and follows, guest taps, the author drawer, tab switches and the TCI ring. start() builds
 * MainActivity under a controller, waits until the feed adapter holds its first page, then moves
 * the main looper on by 900 ms. assertPlaysAt needs a play recorded in the fake server's log, the
 * item's id at that position, a video view in the page's content frame and a hidden pause icon.
 * close() resets the RxJava scheduler hook and Robolectric's animation mode, which single tests
 * set and which are global to the process, then destroys the activity. feed() is package-visible
 * for use by CommentTest.
 */
package com.valvatro.travel.feed;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.home.recommend.RecommendFragment1;
import com.valvatro.travel.model.request.DeleteVideoRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The recommended feed on home's last tab: playing, paging, likes, follows, the drawer and the TCI ring. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** Seed account 10004: follows 10001, not 10002, whose videos lead the feed. */
    static final String CAT_PHONE = "13800000004";

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by start(). The controller lets close() destroy the activity after each test.
     */
    private ActivityController<MainActivity> controller;
    private RecyclerView pages;

    @After
    public void close() {
        RxJavaPlugins.reset();
        ShadowView.setUseRealViewAnimations(false);
        if (controller != null) {
            controller.close();
        }
    }

    /** Opens the main screen and waits until the feed has started its first page. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        pages = feed(main).getView().findViewById(R.id.viewPage);
        waitFor("first page", () -> adapter().getData().size() > 0);
        // The looper clock moves on 900 ms without real waiting, so timed steps after the first
        // page can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        return main;
    }

    /**
     * Looks only in HomeFragment's child fragments. The AssertionError makes a missing feed fail
     * with a clear message.
     */
    static RecommendFragment1 feed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof RecommendFragment1) {
                        return (RecommendFragment1) child;
                    }
                }
            }
        }
        throw new AssertionError("no feed");
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<VideoListResponse, ?> adapter() {
        return (BaseQuickAdapter<VideoListResponse, ?>) pages.getAdapter();
    }

    /**
     * The layout manager returns null for positions not laid out. Callers scroll or wait before
     * using this.
     */
    private View page(int position, int id) {
        return pages.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private void click(int position, int id) {
        page(position, id).performClick();
        idle();
    }

    private boolean logged(String text) {
        return app.server.log().stream().anyMatch(line -> line.contains(text));
    }

    private void assertPlaysAt(int position, long videoId) {
        // The server logs a play with actionType 1 and the video id. Waiting for that line comes
        // before the view checks, which need the player attached.
        waitFor("play of " + videoId + " recorded", () -> logged("forwardOrPlayer {\"actionType\":1,\"videoId\":" + videoId + "}"));
        assertEquals(videoId, adapter().getItem(position).getId());
        assertTrue(((ViewGroup) page(position, R.id.fl_content)).getChildAt(0) instanceof TXCloudVideoView);
        assertEquals(View.GONE, page(position, R.id.player_pause).getVisibility());
    }

    /**
     * Returns the next queued activity start and removes it from the queue, or null if there is
     * none.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstPagePlaysTapPausesSwipePlaysTheNext() {
        start();
        assertPlaysAt(0, 8);
        click(0, R.id.fl_content);
        assertEquals(View.VISIBLE, page(0, R.id.player_pause).getVisibility());
        click(0, R.id.fl_content);
        assertEquals(View.GONE, page(0, R.id.player_pause).getVisibility());

        // Dragging up by half the page height moves to page 1, where video 4 must then play.
        AppRule.drag(pages, 0, -pages.getHeight() / 2f);
        assertPlaysAt(1, 4);
    }

    @Test
    public void loadsMoreToTheEndAndPullRefreshes() {
        start();
        int last = adapter().getData().size() - 1;
        // The first page holds 12 videos.
        assertEquals(12, last + 1);
        pages.scrollToPosition(last);
        idle();
        // A drag past the last item asks for page 2. Page 2 adds nothing, so the data stays at 12
        // and the footer at position 12 shows the end text.
        AppRule.drag(pages, 0, -pages.getHeight() / 2f);
        waitFor("second page", () -> logged("\"currentPage\":2"));
        pages.scrollToPosition(last + 1);
        idle();
        waitFor("the end", () -> "没有更多了".equals(((TextView) ((ViewGroup) pages.getLayoutManager().findViewByPosition(last + 1)).getChildAt(1)).getText().toString()));
        assertEquals(12, adapter().getData().size());

        pages.scrollToPosition(0);
        idle();
        SwipeRefreshLayout refresh = feed(controller.get()).getView().findViewById(R.id.refreshLayout);
        assertTrue("refresh enabled again", refresh.isEnabled());
        // Only log lines after this index are searched, so the page-1 request found must come from
        // the pull.
        int before = app.server.log().size();
        // the spinner tells the page when its view animation ends, which only drawn frames deliver
        ShadowView.setUseRealViewAnimations(true);
        AppRule.drag(refresh, 0, refresh.getHeight() / 2f);
        AppRule.drawUntil(controller.get(), "refreshed", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh asks page 1 of videoTab 4, videoType 0, the same query as the retry checked
        // later.
        assertTrue(app.server.log().subList(before, app.server.log().size()).stream().anyMatch(l -> l.contains("\"videoTab\":4,\"videoType\":0,\"currentPage\":1")));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void failedPullKeepsPagingAndAFailedPageIsRetriedAtTheSamePage() throws Exception {
        start();
        SwipeRefreshLayout refresh = feed(controller.get()).getView().findViewById(R.id.refreshLayout);
        // The server is stopped before the pull, so the refresh fails. Paging past the end then
        // fails too and shows the retry footer.
        app.server.stop();
        AppRule.pull(refresh);
        waitFor("the failed refresh", () -> !refresh.isRefreshing());
        int last = adapter().getData().size() - 1;
        pages.scrollToPosition(last);
        idle();
        AppRule.drag(pages, 0, -pages.getHeight() / 2f);
        pages.scrollToPosition(last + 1);
        waitFor("the failed page", () -> {
            // 16 ms steps move the looper in small slices until the failure footer is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return AppRule.withText(pages, "加载失败，点击重试") != null;
        });
        assertTrue("refresh enabled again", refresh.isEnabled());
        // Restarted before the tap, so the retry reaches a running server and logs page 2.
        app.server.start();
        ((View) AppRule.withText(pages, "加载失败，点击重试").getParent()).performClick();
        waitFor("the retry", () -> logged("\"videoTab\":4,\"videoType\":0,\"currentPage\":2"));
    }

    @Test
    public void aLoginWhileTheFirstVideoPlaysPlaysTheReloadedFirstVideo() {
        // Signs in as the author of video 8, the feed's first item.
        app.signIn("13800000002", AppRule.PASSWORD);
        start();
        assertPlaysAt(0, 8);
        // its author takes video 8 down and signs in again: the feed reloads with video 4 first
        assertEquals(200, ApiManager.getApiService().deleteVideo(new DeleteVideoRequest(8)).blockingFirst().getCode());
        app.signIn("13800000002", AppRule.PASSWORD);
        waitFor("the reloaded feed", () -> adapter().getItem(0).getId() == 4);
        // Same 900 ms step as start(), so the reloaded first video can begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertPlaysAt(0, 4);
    }

    @Test
    public void likeCollectAndFollowTheAuthor() {
        app.signIn(CAT_PHONE, AppRule.PASSWORD);
        start();
        click(0, R.id.lb_like);
        // A like updates the count at once. The request with status 1 or 0 is awaited afterwards.
        assertEquals("1", ((TextView) page(0, R.id.tv_like_count)).getText().toString());
        waitFor("praise", () -> logged("updatePraise {\"status\":1,\"videoId\":8} -> 200"));
        click(0, R.id.lb_like);
        assertEquals("0", ((TextView) page(0, R.id.tv_like_count)).getText().toString());
        waitFor("unpraise", () -> logged("updatePraise {\"status\":0,\"videoId\":8} -> 200"));
        click(0, R.id.lb_collection);
        assertEquals("1", ((TextView) page(0, R.id.tv_collection_count)).getText().toString());
        waitFor("collect", () -> logged("updateCollect {\"status\":1,\"videoId\":8} -> 200"));

        // Item 1 shares the first video's author, user 10002, and starts unfollowed.
        assertFalse(adapter().getItem(1).isFollow());
        click(0, R.id.iv_focus_tag);
        assertEquals(View.GONE, page(0, R.id.iv_focus_tag).getVisibility());
        // One follow tap must hide the tag and mark every loaded video of that author as followed.
        waitFor("every video of the author marked", () -> adapter().getData().stream().allMatch(VideoListResponse::isFollow));
        assertTrue(logged("updateFollow {\"followStatus\":1,\"followUserId\":10002} -> 200"));
    }

    @Test
    public void guestLikeOrCommentOpensLogin() {
        start();
        click(0, R.id.lb_like);
        // As a guest, like and comment taps start the login page. The count stays 0, no comment
        // sheet is added and no praise request is sent.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("0", ((TextView) page(0, R.id.tv_like_count)).getText().toString());
        click(0, R.id.dt_comment);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(feed(controller.get()).getChildFragmentManager().getFragments().isEmpty());
        assertFalse(logged("updatePraise"));
    }

    @Test
    public void avatarOpensTheDrawerWithTheAuthorsPage() {
        MainActivity main = start();
        click(0, R.id.iv_avatar);
        // drawUntil draws frames until the drawer reports itself expanded. The author's page then
        // fills in and the feed shows its pause icon.
        AppRule.drawUntil(main, "drawer", main::isExpand);
        View author = main.getSupportFragmentManager().findFragmentById(R.id.id_left_menu).getView();
        waitFor("author's page", () -> "山野达人".equals(((TextView) author.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, page(0, R.id.player_pause).getVisibility());
    }

    @Test
    public void leavingTheHomeTabPausesAndComingBackResumes() {
        app.signIn(CAT_PHONE, AppRule.PASSWORD);
        MainActivity main = start();
        assertPlaysAt(0, 8);
        TabLayout tabs = main.findViewById(R.id.tabview);
        // Tab 1 leaves home, and the feed shows paused. Back on tab 0 the icon hides again.
        tabs.selectTab(tabs.getTabAt(1));
        idle();
        assertEquals(View.VISIBLE, page(0, R.id.player_pause).getVisibility());
        tabs.selectTab(tabs.getTabAt(0));
        idle();
        assertEquals(View.GONE, page(0, R.id.player_pause).getVisibility());
    }

    @Test
    public void tciRingTicksWhileASignedInUserPlaysAndWrapSendsTravelValue() {
        // The test scheduler replaces RxJava's computation scheduler before start(), so the feed's
        // timer runs only when advanceTimeBy moves its clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app.signIn(CAT_PHONE, AppRule.PASSWORD);
        MainActivity main = start();
        CircularProgressView ring = main.findViewById(R.id.tv_travel_Value);
        TextView value = main.findViewById(R.id.tv_tci_progress);
        // The clock is advanced in 3-second steps until the ring reaches 2. The label then reads
        // "+2" over the travel value title.
        waitFor("ticks", () -> {
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            idle();
            return ring.getProgress() == 2;
        });
        assertEquals("+2\n旅游值", value.getText().toString());

        click(0, R.id.fl_content);
        // While paused, 30 seconds on the test clock must leave the ring at 2.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals("paused, no ticks", 2, ring.getProgress());

        click(0, R.id.fl_content);
        // After resuming, the clock is stepped until the server logs a travel value of 100. The
        // ring then reads below 5, so it started over after that send.
        waitFor("wrap", () -> {
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            idle();
            return logged("createTravelValLog {\"value\":100} -> 200");
        });
        assertTrue(ring.getProgress() < 5);
    }
}
