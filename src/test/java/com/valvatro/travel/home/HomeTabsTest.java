/*
 * Exercises the home screen's video grids against the test server: the three same-city kinds, the
 * 视播 tab and the follow tab. The tests check order, paging, refresh and what a cell tap starts.
 * Each test signs in, may release videos through the app's own API so a grid holds more than the
 * seeded data, then starts MainActivity and clicks a home tab by index. Fragments are found by a
 * depth-first search through nested child managers, and grid contents are read from each page's
 * BaseQuickAdapter. Request bodies are checked against findList lines in the server log.
 */
package com.valvatro.travel.home;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.home.depend.DependSowFragment;
import com.valvatro.travel.main.home.follow.FollowFragment;
import com.valvatro.travel.main.home.local.SameCityFragment;
import com.valvatro.travel.main.home.local.playfulness.PlayfulnessFragment;
import com.valvatro.travel.main.home.local.scenicArea.ScenicAreaFragment;
import com.valvatro.travel.main.home.local.tourGuide.TourGuideFragment;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.model.response.VideoListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Home's grids: the three same-city tabs, 视播 and follow, and what a tap on a cell opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Replaced by each start(); the one-argument find() reads from it, so start() has to run
     * first.
     */
    private MainActivity main;

    private void start(int homeTab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicks the tab strip's child at the given index directly, then idles so the chosen
        // page's fragment exists before find() is called.
        ViewGroup tabs = find(HomeFragment.class).getView().findViewById(R.id.tab);
        tabs.getChildAt(homeTab).performClick();
        idle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: a fragment that isn't of the type has its own children searched before
            // its later siblings, and the first match wins. Null means no fragment at any depth
            // matches.
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.rl);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<VideoListResponse, ?> cells(Fragment page) {
        // Unchecked cast: the grids are taken to hold VideoListResponse rows, and a different row
        // type would fail only where the data is used.
        return (BaseQuickAdapter<VideoListResponse, ?>) grid(page).getAdapter();
    }

    private static List<Long> ids(Fragment page) {
        return cells(page).getData().stream().map(VideoListResponse::getId).collect(Collectors.toList());
    }

    /** Scrolls to the footer, which asks for the next page, and waits for the list to reach size. */
    private static void pageTo(Fragment page, int size) {
        RecyclerView grid = grid(page);
        // Scrolling to the last adapter item, the footer, is what makes the list ask for its next
        // page.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor("page up to " + size, () -> cells(page).getData().size() == size);
        // Each poll scrolls to the end again, since the footer is rebound after the page arrives;
        // the no-more text shows the list stopped after size items.
        waitFor("end of the list", () -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return AppRule.withText(grid, "没有更多了") != null;
        });
    }

    private long requests(String body) {
        // Matches on a fragment of the JSON body, so a partial body such as an opening key counts
        // every request that starts that way.
        return app.server.log().stream().filter(line -> line.contains("findList " + body)).count();
    }

    /** Videos released by the signed-in guide through the app's own request. */
    private static void release(int count, String city, int type) {
        for (int i = 0; i < count; i++) {
            ReleaseVideoRequest video = new ReleaseVideoRequest();
            video.setVideoType(type);
            video.setCity(city);
            // The index i keeps each released video's description and media paths distinct.
            video.setVideoDesc("途中" + i);
            video.setVideoUrl("http://127.0.0.1:18080/media/trip" + i + ".mp4");
            video.setCoverPhotoUrl("http://127.0.0.1:18080/media/trip" + i + ".jpg");
            // blockingFirst waits on the test thread, so each video exists on the server before
            // the next step, and any code but 200 fails the test at once.
            assertEquals(200, ApiManager.getApiService().releaseVideo(video).blockingFirst().getCode());
        }
    }

    private static Intent started() {
        // Each call consumes one started intent, so consecutive calls see activities in the order
        // they were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The one place that names the player a grid opens and what it hands it. */
    private static void assertOpensPlayerAt(Intent intent, int position, String request) {
        assertEquals(PlayerListVPActivity.class.getName(), intent.getComponent().getClassName());
        // The defaults -1 and 0 differ from the values checked here, so a missing extra fails
        // instead of passing by chance.
        assertEquals(position, intent.getIntExtra("currentPlayIndex", -1));
        assertEquals(1, intent.getIntExtra("mode", 0));
        // The request is compared as Gson JSON text, so the check is a substring match on its
        // serialized fields rather than object equality.
        String sent = new Gson().toJson(intent.getSerializableExtra("currentRequest"));
        assertTrue(sent, sent.contains(request));
    }

    @Test
    public void sameCityTabsShowTheUsersCityByKindPagedAndRefreshed() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // Together with the two seeded Hangzhou guide videos (ids 7 and 1), 19 released ones make
        // 21: a full page of 20 and one more.
        release(19, "杭州市", 1);
        start(0);
        TourGuideFragment guides = find(TourGuideFragment.class);
        waitFor("first page", () -> ids(guides).size() == 20);
        pageTo(guides, 21);
        // Newest first: the released videos fill positions 0 to 18, and the seeded 7 and then 1
        // close the list at 19 and 20.
        assertEquals(Arrays.asList(7L, 1L), ids(guides).subList(19, 21));
        // the Sichuan author's guide videos stay out of a Hangzhou user's tab
        assertTrue(cells(guides).getData().stream().allMatch(v -> "10001".equals(v.getUserId())));
        // Exactly one request asked for page 2 of the guide tab and type, so paging didn't repeat
        // the call.
        assertEquals(1, requests("{\"videoTab\":1,\"videoType\":1,\"currentPage\":2,\"pageSize\":20}"));

        TabLayout kinds = find(SameCityFragment.class).getView().findViewById(R.id.tab);
        // Each kind is a separate fragment, looked up only after its tab has been selected.
        kinds.getTabAt(1).select();
        ScenicAreaFragment scenic = find(ScenicAreaFragment.class);
        waitFor("scenic videos", () -> ids(scenic).equals(Arrays.asList(9L, 2L)));
        kinds.getTabAt(2).select();
        PlayfulnessFragment playful = find(PlayfulnessFragment.class);
        waitFor("playful videos", () -> ids(playful).equals(Arrays.asList(11L, 3L)));

        // A new scenic video (type 2) is released now, so it is missing from the scenic grid until
        // the pull refresh.
        release(1, "杭州市", 2);
        SwipeRefreshLayout refresh = scenic.getView().findViewById(R.id.refresh_layout);
        AppRule.pull(refresh);
        waitFor("refreshed", () -> !refresh.isRefreshing());
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        // The refresh reloads from page one: the new video comes first, and the two earlier ones
        // follow at positions 1 and 2.
        assertEquals(3, ids(scenic).size());
        assertEquals(Arrays.asList(9L, 2L), ids(scenic).subList(1, 3));
    }

    @Test
    public void dependSowPagesAllVideosNewestFirst() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // These type 3 videos from another city still land on this tab. Together with the seeded
        // ones they fill more than one page, and the last row being id 1, the oldest, shows
        // newest-first order across pages.
        release(9, "成都市", 3);
        start(1);
        DependSowFragment sow = find(DependSowFragment.class);
        waitFor("first page", () -> ids(sow).size() == 20);
        // The first cell's description view is visible on this tab.
        assertEquals(View.VISIBLE, cells(sow).getViewByPosition(0, R.id.tv_des).getVisibility());
        pageTo(sow, 21);
        assertEquals(Long.valueOf(1), ids(sow).get(20));
    }

    @Test
    public void followTabIsEmptyForAGuestAndShowsFollowedAuthorsAfterLogin() {
        start(2);
        FollowFragment follow = find(FollowFragment.class);
        // A guest's follow tab stays empty and sends no videoTab 3 request at all.
        assertTrue(ids(follow).isEmpty());
        assertEquals(0, requests("{\"videoTab\":3"));

        // 海边的猫 follows 小鹿导游 alone
        app.signIn("13800000004", AppRule.PASSWORD);
        // Signing in while the tab is open is enough: it reloads by itself, without another
        // start(), and lists the followed author's six videos newest first.
        waitFor("followed videos", () -> ids(follow).equals(Arrays.asList(11L, 9L, 7L, 3L, 2L, 1L)));
    }

    @Test
    public void gridTapOpensThePlayerAtThatVideoAndAnAvatarTheAuthorsPage() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        start(0);
        TourGuideFragment guides = find(TourGuideFragment.class);
        waitFor("grid", () -> ids(guides).equals(Arrays.asList(7L, 1L)));

        // Taps the second cell; the player should open at that same index with the grid's request,
        // so it can page through the same list.
        grid(guides).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpensPlayerAt(started(), 1, "\"videoTab\":1,\"videoType\":1");

        // The avatar inside a cell opens the author's page instead of the player, keyed by the
        // author's user id as a string.
        cells(guides).getViewByPosition(0, R.id.iv_avatar).performClick();
        Intent author = started();
        assertEquals(PersonalActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("10001", author.getStringExtra("userId"));
    }
}
