/*
 * Robolectric tests for the video share sheet, the friend lists it pages through, the IM messages
 * a forward sends, and `PlayerListVPActivity` paging. `find` walks the fragment tree, `data` reads
 * a `BaseQuickAdapter`'s items, `row` lays a position out before taking its view, and `text`
 * searches a view tree by exact text. Forward counts and retries are read from the stub server's
 * request log. The signed-in user lives in the shared `app` rule. Some tests stop, restart or
 * replace that server mid-test, and the next sign-in must come after the server is back.
 */
package com.valvatro.travel.share;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.stubserver.StubServer;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.dialog.share.ShareFriendListDialog;
import com.valvatro.travel.dialog.share.VideoForwardDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.im.chat.MyConversationActivity;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.home.depend.DependSowFragment;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.main.home.recommend.RecommendFragment1;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.main.mine.video.MineVideoListFragment;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The share sheet (friends, WeChat, forward counts, pin and delete) and the pager player list. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPlayerTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Depth-first search: a fragment is tested before its children, only added fragments are
     * descended into, the first match in list order wins, and null means none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // The cast holds only for `BaseQuickAdapter` lists; other adapters throw
        // `ClassCastException`. `T` comes from the caller, so most callers cast the elements
        // themselves.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row at that adapter position, laid out first. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first lets the list bind the holder; for a position off screen the
        // lookup would return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View root, String value) {
        // `contentEquals` compares against any `CharSequence`, so a styled text still matches if
        // its characters are equal; the match must be exact, with no trimming.
        if (root instanceof TextView && value.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The loop stops at once for a view that is not a `ViewGroup`, so leaves end the
        // recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabview);
        // Tab indexes used below: 0 is the feed, 3 the conversation list, 4 the user's own works.
        tabs.selectTab(tabs.getTabAt(tab));
        idle();
        return main;
    }

    /** Taps the share button of the feed's first video; the sheet, with the video it shares. */
    private VideoForwardDialog shareFromFeed(MainActivity main, VideoListResponse[] shared) {
        RecyclerView feed = find(main.getSupportFragmentManager(), RecommendFragment1.class).getView().findViewById(R.id.viewPage);
        waitFor("feed", () -> !data(feed).isEmpty());
        // The shared video is handed back through the one-element array, since the method already
        // returns the sheet.
        shared[0] = (VideoListResponse) data(feed).get(0);
        row(feed, 0).findViewById(R.id.dt_forward).performClick();
        idle();
        return find(main.getSupportFragmentManager(), VideoForwardDialog.class);
    }

    /** The share sheet opened from the page the player list shows. */
    private static VideoForwardDialog shareFromPlayer(PlayerListVPActivity player) {
        // ViewPager2 keeps its pages in a `RecyclerView` that is its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) player.findViewById(R.id.viewPage2)).getChildAt(0);
        row(pages, ((ViewPager2) player.findViewById(R.id.viewPage2)).getCurrentItem()).findViewById(R.id.dt_forward).performClick();
        idle();
        return find(player.getSupportFragmentManager(), VideoForwardDialog.class);
    }

    private long forwards(long videoId) {
        // The closing brace pins the id: for id 7 the pattern ends in `"videoId":7}`, so lines for
        // video 70 don't match.
        String call = "videoWorks/forwardOrPlayer {\"actionType\":2,\"videoId\":" + videoId + "}";
        // Only calls the server answered with "200 success" are counted.
        return app.server.log().stream().filter(l -> l.contains(call) && l.endsWith("200 success")).count();
    }

    private static List<VideoListResponse> pager(PlayerListVPActivity player) {
        return data((RecyclerView) ((ViewPager2) player.findViewById(R.id.viewPage2)).getChildAt(0));
    }

    @Test
    public void forwardToTwoFriendsWithAMessageSendsCardAndTextThatOpensTheVideo() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        VideoListResponse[] video = new VideoListResponse[1];
        VideoForwardDialog sheet = shareFromFeed(main(0), video);
        RecyclerView friends = sheet.getView().findViewById(R.id.rl_friend);
        waitFor("friends", () -> data(friends).size() == 2);
        row(friends, 0).performClick();
        row(friends, 1).performClick();
        // Selecting two friends puts the count 2 into the send button's label.
        assertEquals("发送(2)", ((TextView) sheet.getView().findViewById(R.id.btn_send)).getText().toString());
        ((TextView) sheet.getView().findViewById(R.id.et_leave_message)).setText(" 一起去吧 ");
        sheet.getView().findViewById(R.id.btn_send).performClick();
        waitFor("two forwards counted", () -> forwards(video[0].getId()) == 2);

        for (String phone : new String[]{"13800000002", AppRule.PLAIN_PHONE}) {
            app.signIn(phone, AppRule.PASSWORD);
            // Waits until the IM client has connected as the user just signed in, so the
            // conversation list belongs to that recipient.
            waitFor("IM connect", () -> LoginUserInfo.getLoginUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
            MainActivity home = main(3);
            View conversations = find(home.getSupportFragmentManager(), ConversationListFragment.class).getView();
            // The exact match without the blanks shows that the message was sent trimmed.
            waitFor("conversation for " + phone, () -> text(conversations, "一起去吧") != null);
            ((View) text(conversations, "一起去吧").getParent()).performClick();
            MyConversationActivity chat = AppRule.next(MyConversationActivity.class).get();
            View root = chat.getWindow().getDecorView();
            waitFor("text for " + phone, () -> text(root, "一起去吧") != null);
            TextView card = text(root, video[0].getVideoDesc());
            assertNotNull("card for " + phone, card);
            ((View) card.getParent().getParent().getParent()).performClick();
            PlayerListVPActivity player = AppRule.next(PlayerListVPActivity.class).get();
            // A shared card opens the player with just that one video.
            waitFor("the one video", () -> pager(player).size() == 1);
            assertEquals(video[0].getId(), pager(player).get(0).getId());
        }
    }

    @Test
    public void moreFriendsAndWechatSharesAreCounted() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        VideoListResponse[] video = new VideoListResponse[1];
        VideoForwardDialog sheet = shareFromFeed(main(0), video);
        sheet.getView().findViewById(R.id.btn_friend_more).performClick();
        idle();
        RecyclerView friends = find(sheet.getChildFragmentManager(), ShareFriendListDialog.class).getView().findViewById(R.id.rl_friend);
        waitFor("friend list", () -> data(friends).size() == 2);
        // Sharing to a single friend from the full list also records one forward.
        row(friends, 1).findViewById(R.id.btn_share).performClick();
        waitFor("marked shared", () -> "已分享".contentEquals(((TextView) row(friends, 1).findViewById(R.id.btn_share)).getText()));
        assertEquals(1, forwards(video[0].getId()));

        sheet.getView().findViewById(R.id.dt_wechat).performClick();
        waitFor("forward counted", () -> forwards(video[0].getId()) == 2);
        // The shared link must carry the video id and the URL-encoded nickname.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("Wechat:")
                && l.msg.contains("/#/shareVideo?videoId=" + video[0].getId() + "&nickName=" + Uri.encode("小鹿导游"))));
        // The sheet closes itself after that share.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void failedFriendPageIsRetriedAtTheSamePage() throws IOException {
        // twenty more friends of the guide, so that the friend list has a second page
        StringBuilder users = new StringBuilder("\"users\": [");
        StringBuilder follows = new StringBuilder("\"follows\": [");
        for (int i = 1; i <= 20; i++) {
            // For i = 3 this adds user 20003 with travel id 30000003; `%02d` pads the phone's last
            // two digits.
            users.append(String.format("{\"userId\": \"%d\", \"phone\": \"139000000%02d\", \"password\": \"x\", \"nickName\": \"旅友%d\", \"avatar\": \"\", \"travelId\": \"3000%04d\"},", 20000 + i, i, i, i));
            // Each new user and user 10001 follow each other.
            follows.append(String.format("[\"10001\", \"%d\"], [\"%d\", \"10001\"],", 20000 + i, 20000 + i));
        }
        Path seed = Files.createTempFile("seed", ".json");
        // The new entries go straight after each array's opening, so their trailing commas are
        // followed by the seed's own entries; this needs both seed arrays to be non-empty.
        Files.write(seed, new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_SEED)), StandardCharsets.UTF_8)
                .replace("\"users\": [", users).replace("\"follows\": [", follows).getBytes(StandardCharsets.UTF_8));
        app.server.stop();
        // The rule's field now holds the new server, so later calls use the extended seed.
        app.server = new StubServer(StubServer.DEFAULT_PORT, seed.toString());
        app.server.start();

        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        VideoForwardDialog sheet = shareFromFeed(main(0), new VideoListResponse[1]);
        sheet.getView().findViewById(R.id.btn_friend_more).performClick();
        idle();
        RecyclerView friends = find(sheet.getChildFragmentManager(), ShareFriendListDialog.class).getView().findViewById(R.id.rl_friend);
        waitFor("first page", () -> data(friends).size() == 20);
        // page 2 is asked for when the footer comes into view, with the server gone
        app.server.stop();
        // Position 20 is the footer just after the first twenty friends.
        friends.scrollToPosition(20);
        waitFor("the failed page", () -> AppRule.withText(friends, "加载失败，点击重试") != null);
        // the restarted server knows no session: sign in again, then tap the footer
        app.server.start();
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        ((View) AppRule.withText(friends, "加载失败，点击重试").getParent()).performClick();
        // 22 friends in all, the seed's two plus twenty, so page 2 brings the last two.
        waitFor("second page", () -> data(friends).size() == 22);
    }

    @Test
    public void gridTapOnPageTwoPagesOnAndAfterARefreshToTheEndOnce() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // 58 releases plus the seed's twelve make 70 videos.
        for (int i = 0; i < 58; i++) {
            ReleaseVideoRequest release = new ReleaseVideoRequest();
            release.setVideoDesc("第" + i + "段");
            release.setVideoUrl("http://127.0.0.1:18080/media/v" + i + ".mp4");
            release.setCoverPhotoUrl("http://127.0.0.1:18080/media/c" + i + ".jpg");
            assertEquals(200, ApiManager.getApiService().releaseVideo(release).blockingFirst().getCode());
        }
        GetVideoListRequest all = new GetVideoListRequest();
        all.setVideoTab(2);
        all.setCurrentPage(1);
        all.setPageSize(100);
        Set<Long> ids = ApiManager.getApiService().findVideoList(all).blockingFirst().getData().stream()
                .map(VideoListResponse::getId).collect(Collectors.toSet());
        // A single 100-item page lists all 70, giving the ids every paging run must reach.
        assertEquals(70, ids.size());

        MainActivity main = main(0);
        ((ViewGroup) find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.tab)).getChildAt(1).performClick();
        idle();
        RecyclerView grid = find(main.getSupportFragmentManager(), DependSowFragment.class).getView().findViewById(R.id.rl);
        waitFor("page 1", () -> data(grid).size() == 20);
        // Bringing position 20, past the first page, into view loads page 2.
        row(grid, 20);
        waitFor("page 2", () -> data(grid).size() == 40);
        long tapped = ((VideoListResponse) data(grid).get(25)).getId();
        // Opened from page 2 the player loads pages 1 and 2 at once; paging on, straight away or
        // after a pull to refresh, reaches every video once.
        for (boolean pullFirst : new boolean[] {true, false}) {
            row(grid, 25).performClick();
            PlayerListVPActivity player = AppRule.next(PlayerListVPActivity.class).get();
            waitFor("pages 1 and 2", () -> pager(player).size() == 40);
            // The tapped video leads the player's list.
            assertEquals(tapped, pager(player).get(0).getId());
            int size = 40;
            if (pullFirst) {
                SwipeRefreshLayout refresh = player.findViewById(R.id.refreshLayout);
                AppRule.pull(refresh);
                waitFor("the refresh", () -> !refresh.isRefreshing());
                // After the refresh only a single page of 20 is shown.
                size = 20;
                assertEquals("the first page in the size of the pages after it", size, pager(player).size());
            }
            ViewPager2 pages = player.findViewById(R.id.viewPage2);
            // Jumping to the last item loads the next page, e.g. 40 → 60 → 70, or 20 → 40 → 60 →
            // 70 after the pull.
            for (; size < 70; size = pager(player).size()) {
                // The lambda needs an effectively final copy of the size.
                int before = size;
                pages.setCurrentItem(size - 1, false);
                waitFor("the next page after " + size, () -> pager(player).size() > before);
            }
            assertEquals(70, pager(player).size());
            // 70 items with 70 distinct ids means no video is missing or shown twice.
            assertEquals(ids, pager(player).stream().map(VideoListResponse::getId).collect(Collectors.toSet()));
            // The player is finished so that the next round's tap starts a fresh one.
            player.finish();
            idle();
        }
    }

    /** The 视播 grid of a fresh main screen, its first page shown. */
    private static RecyclerView grid() {
        MainActivity main = main(0);
        ((ViewGroup) find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.tab)).getChildAt(1).performClick();
        idle();
        RecyclerView grid = find(main.getSupportFragmentManager(), DependSowFragment.class).getView().findViewById(R.id.rl);
        waitFor("page 1", () -> !data(grid).isEmpty());
        return grid;
    }

    @Test
    public void commentBarBeforeTheListHasLoadedOpensNothing() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        RecyclerView grid = grid();
        row(grid, 0).performClick();
        // the server answers only after the tap
        synchronized (ReflectionHelpers.<Object>getField(app.server, "lock")) {
            PlayerListVPActivity player = AppRule.next(PlayerListVPActivity.class).get();
            player.findViewById(R.id.ll_bottom).performClick();
            idle();
            assertTrue(pager(player).isEmpty());
            // With an empty pager the tap must open no comment dialog.
            assertNull(find(player.getSupportFragmentManager(), CommentDialog.class));
        }
    }

    /** The signed-in guide releases ten videos: with the seed's twelve, 视播 has a second page of two. */
    private void releaseTen() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        for (int i = 0; i < 10; i++) {
            ReleaseVideoRequest release = new ReleaseVideoRequest();
            release.setVideoDesc("第" + i + "段");
            release.setVideoUrl("http://127.0.0.1:18080/media/v" + i + ".mp4");
            release.setCoverPhotoUrl("http://127.0.0.1:18080/media/c" + i + ".jpg");
            assertEquals(200, ApiManager.getApiService().releaseVideo(release).blockingFirst().getCode());
        }
    }

    @Test
    public void playerAsksForAFailedPageAgain() throws Exception {
        // 22 videos give the player a first page of 20 and a second of 2.
        releaseTen();
        RecyclerView grid = grid();
        row(grid, 0).performClick();
        PlayerListVPActivity player = AppRule.next(PlayerListVPActivity.class).get();
        waitFor("page 1", () -> pager(player).size() == 20);
        ViewPager2 pages = player.findViewById(R.id.viewPage2);
        app.server.stop();
        // Jumping to the last of the first page asks for page 2 while the server is down.
        pages.setCurrentItem(19, false);
        waitFor("the failed page", () -> "网络连接异常，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // the server is back, fresh from its seed
        app.server.start();
        // The restarted server lost the ten releases, so they are released again to make page 2
        // exist.
        releaseTen();
        // A later page change near the end asks for the failed page again.
        pages.setCurrentItem(18, false);
        waitFor("page 2", () -> pager(player).size() == 22);
    }

    @Test
    public void aCoverNamedWithoutItsSizeStillShowsItsVideo() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        ReleaseVideoRequest release = new ReleaseVideoRequest();
        release.setVideoDesc("西湖边的早晨");
        release.setVideoUrl("http://127.0.0.1:18080/media/west_lake.mp4");
        release.setCoverPhotoUrl("http://127.0.0.1:18080/media/west_lake.jpg");
        assertEquals(200, ApiManager.getApiService().releaseVideo(release).blockingFirst().getCode());
        GetVideoListRequest newest = new GetVideoListRequest();
        newest.setVideoTab(2);
        newest.setCurrentPage(1);
        newest.setPageSize(1);
        // The only item of a one-item page is taken as the video just released.
        long id = ApiManager.getApiService().findVideoList(newest).blockingFirst().getData().get(0).getId();

        // `onlyOne` asks the player for this single video by id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerListVPActivity.class).putExtra("onlyOne", id);
        PlayerListVPActivity player = Robolectric.buildActivity(PlayerListVPActivity.class, intent).setup().get();
        waitFor("the one video", () -> pager(player).size() == 1);
        RecyclerView pages = (RecyclerView) ((ViewPager2) player.findViewById(R.id.viewPage2)).getChildAt(0);
        assertEquals("西湖边的早晨", ((TextView) row(pages, 0).findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void ownWorksArePinnedAndDeletedOthersOfferNeither() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = main(4);
        RecyclerView works = find(main.getSupportFragmentManager(), MineVideoListFragment.class).getView().findViewById(R.id.rl);
        waitFor("works", () -> data(works).size() == 6);
        // Row 5 is the last of the six works; the player puts it first.
        row(works, 5).performClick();
        PlayerListVPActivity player = AppRule.next(PlayerListVPActivity.class).get();
        waitFor("player", () -> pager(player).size() == 6);
        long oldest = pager(player).get(0).getId();

        VideoForwardDialog sheet = shareFromPlayer(player);
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.ll_user_video_layout).getVisibility());
        sheet.getView().findViewById(R.id.dt_top_video).performClick();
        // Pinning moves it to the top of the works list.
        waitFor("pinned first in the works", () -> ((VideoListResponse) data(works).get(0)).getId() == oldest);

        sheet = shareFromPlayer(player);
        // A pinned video's sheet offers to unpin it.
        assertEquals("取消置顶", ((TextView) sheet.getView().findViewById(R.id.dt_top_video)).getText().toString());
        sheet.getView().findViewById(R.id.dt_delete_video).performClick();
        idle();
        // Deleting asks for confirmation before anything is removed.
        text(player.getWindow().getDecorView(), "确定").performClick();
        waitFor("deleted from the works", () -> data(works).size() == 5);
        assertFalse(data(works).stream().anyMatch(v -> ((VideoListResponse) v).getId() == oldest));
        assertEquals("您删除了一个作品", ShadowToast.getTextOfLatestToast());
        // The deleted video also leaves the player's list.
        assertEquals(5, pager(player).size());

        CommonUtil.showPersonalPage(main, "10002");
        PersonalActivity page = AppRule.next(PersonalActivity.class).get();
        RecyclerView theirs = page.findViewById(R.id.rl);
        waitFor("their works", () -> !data(theirs).isEmpty());
        row(theirs, 0).performClick();
        PlayerListVPActivity other = AppRule.next(PlayerListVPActivity.class).get();
        waitFor("their player", () -> !pager(other).isEmpty());
        // The sheet for another user's video hides the pin and delete row.
        assertEquals(View.GONE, shareFromPlayer(other).getView().findViewById(R.id.ll_user_video_layout).getVisibility());
    }
}
