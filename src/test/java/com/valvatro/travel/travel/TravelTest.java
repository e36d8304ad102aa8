/*
 * Tests the travel tab of MainActivity under Robolectric against the stub server. openTab builds
 * the main page, selects tab index 1, stores the TravelFragment's view in tab, and waits until the
 * online count has left its layout default. The text, calls, started and assertWebPage helpers
 * read views, count server log lines, take the next started intent, and check that an intent opens
 * WebViewActivity at BuildConfig.H5_DOMAIN plus a path. Ticks records Constants.NEW_INTEGRAL_TCI
 * at each TCIRefreshEvent, so a test can check the shown counter against values the ticks actually
 * posted.
 */
package com.valvatro.travel.travel;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.stubserver.StubServer;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.travel.TravelFragment;
import com.valvatro.travel.model.event.TCIRefreshEvent;
import com.valvatro.travel.model.request.CreateTravelValLogRequest;
import com.valvatro.travel.model.response.TravelBottomResponse;
import com.valvatro.travel.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The travel tab: its top row, scenic grid, online count and TCI panel with sign-in and claims. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * The root view of the TravelFragment; openTab sets it, and every test calls openTab before
     * reading it.
     */
    private View tab;

    private void openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.tabview);
        tabs.selectTab(tabs.getTabAt(1));
        idle();
        // The fragment is found by type among the manager's fragments, because tab positions and
        // fragment order need not match.
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TravelFragment).findFirst().get().getView();
        // the layout shows 0 until the server answers; a signed-in user is online
        waitFor("travel tab", () -> !text(R.id.tv_online_count).equals("当前有0人在线"));
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private long calls(String name) {
        return app.server.log().stream().filter(line -> line.contains(name)).count();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertWebPage(String path, Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BuildConfig.H5_DOMAIN + path, intent.getStringExtra("url"));
    }

    /** The values the TCI counter shows as it posts each tick. */
    public static class Ticks {
        /**
         * A CopyOnWriteArrayList, because EventBus may deliver events on a thread other than the
         * one that reads the list.
         */
        final List<String> values = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TCIRefreshEvent event) {
            // Reads the static value at delivery time rather than anything carried by the event
            // itself.
            values.add(Constants.NEW_INTEGRAL_TCI);
        }
    }

    @Test
    public void tabLoadsTopRowScenicPagesOnlineCountTciPanelAndLinks() throws Exception {
        // twenty more scenic spots, so that the grid has a second page
        StringBuilder spots = new StringBuilder("\"spots\": [");
        for (int i = 1; i <= 20; i++) {
            // Writes ids 401 to 420 with names numbered 1 to 20. Each entry ends with a comma, and
            // the pic keeps the seed's {base} placeholder as written.
            spots.append(String.format("{\"id\": %d, \"name\": \"浙江·景点%d\", \"pic\": \"{base}/media/spot%d.jpg\", \"scenicSpot\": \"景点%d\"},", 400 + i, i, 400 + i, i));
        }
        Path seed = Files.createTempFile("seed", ".json");
        // Replacing the array's opening splices the twenty entries in front of the seed's own
        // spots. The default seed file stays unchanged, and only the temp copy holds the result.
        Files.write(seed, new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_SEED)), StandardCharsets.UTF_8)
                .replace("\"spots\": [", spots).getBytes(StandardCharsets.UTF_8));
        // The running server was started from the default seed, so it is replaced by one on the
        // same port that reads the temp file.
        app.server.stop();
        app.server = new StubServer(StubServer.DEFAULT_PORT, seed.toString());
        app.server.start();

        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        openTab();
        assertEquals("当前有1人在线", text(R.id.tv_online_count));
        // the best video of each of the two authors
        waitFor("top row", () -> ((ViewGroup) tab.findViewById(R.id.start_view_group)).getChildCount() == 2);
        // The speed shows before sign-in, and the countdown text stays empty.
        assertEquals("1.0\nTCI/h", text(R.id.tv_tcl_speed));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_sign_in).getVisibility());
        assertEquals("", text(R.id.tv_time));

        RecyclerView grid = tab.findViewById(R.id.rl);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TravelBottomResponse.ListDTO, ?> spotsShown = (BaseQuickAdapter<TravelBottomResponse.ListDTO, ?>) grid.getAdapter();
        // The twenty spliced spots fill the first page exactly.
        waitFor("first page", () -> spotsShown.getData().size() == 20);
        // page 2 is asked for when the footer comes into view, with the server gone
        app.server.stop();
        // Position 20 lies just past the twenty rows, where the load-more footer sits.
        grid.scrollToPosition(20);
        waitFor("the failed page", () -> AppRule.withText(grid, "加载失败，点击重试") != null);
        // the restarted server knows no session: sign in again, then tap the footer
        app.server.start();
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        ((View) AppRule.withText(grid, "加载失败，点击重试").getParent()).performClick();
        // The twenty spliced spots plus the seed's own four make 24 once the retried page lands.
        waitFor("second page", () -> spotsShown.getData().size() == 24);
        grid.scrollToPosition(0);
        idle();
        // Index 20 is the first spot that was in the seed before the splice.
        assertEquals("西湖风景名胜区", spotsShown.getData().get(20).getScenicSpot());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first grid row is spot 401, the first spliced entry, so its detail page carries that
        // id.
        assertWebPage("#/travelDetails?id=401", started());
        tab.findViewById(R.id.iv_sign_in).performClick();
        assertWebPage("#/integral?num=" + Constants.NEW_INTEGRAL_TCI, started());
        tab.findViewById(R.id.tv_open_vip).performClick();
        assertWebPage("#/vip", started());
    }

    @Test
    public void signInOnceADayStartsTheCounterAndTheCountdown() {
        // Registered before the tab opens, so no tick is missed; the finally block unregisters it
        // so the shared default EventBus does not keep it for later tests.
        Ticks ticks = new Ticks();
        EventBus.getDefault().register(ticks);
        try {
            app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
            openTab();
            // a double tap: the server takes the first and refuses the second
            tab.findViewById(R.id.tv_sign_in).performClick();
            tab.findViewById(R.id.tv_sign_in).performClick();
            waitFor("signed in", () -> tab.findViewById(R.id.tv_sign_in).getVisibility() == View.GONE);
            waitFor("refusal", () -> ShadowToast.showedToast("今日已签到"));
            assertTrue(ShadowToast.showedToast("签到成功"));
            // The two spaces come from the log's "path body -> status" form with an empty body.
            assertEquals(1, calls("user/tci/processSign  -> 200"));
            assertEquals(1, calls("user/tci/processSign  -> 500 今日已签到"));

            waitFor("counter", () -> !"TCI:0.0000".equals(text(R.id.tv_tcl)));
            String first = text(R.id.tv_tcl);
            waitFor("next tick", () -> !first.equals(text(R.id.tv_tcl)));
            // substring(4) drops the "TCI:" prefix. BigDecimal compares the numbers, so for
            // example 0.0010 after 0.0009 counts as a rise whatever the scale.
            assertTrue(new BigDecimal(text(R.id.tv_tcl).substring(4)).compareTo(new BigDecimal(first.substring(4))) > 0);
            // The number now shown must be one that some tick posted.
            assertTrue(ticks.values.contains(text(R.id.tv_tcl).substring(4)));
            assertTrue(text(R.id.tv_time), text(R.id.tv_time).matches("23:59:\\d\\d"));
        } finally {
            EventBus.getDefault().unregister(ticks);
        }
    }

    @Test
    public void claimingTravelValueRaisesTheRate() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // what a signed-in day and the feed's TCI ring leave to claim
        ApiManager.getApiService().tciSignIn().blockingFirst();
        // 100 is the amount that the tab later shows as "+100".
        ApiManager.getApiService().createTravelValLog(new CreateTravelValLogRequest(100)).blockingFirst();
        openTab();
        waitFor("claimable value", () -> tab.findViewById(R.id.ll_travel).getVisibility() == View.VISIBLE);
        assertEquals("+100", text(R.id.tv_travel_count));

        tab.findViewById(R.id.ll_travel).performClick();
        // a second tap during its fly-away claims nothing more
        tab.findViewById(R.id.ll_travel).performClick();
        // The speed rises from 1.0 to 1.1 TCI/h once the claim succeeds.
        waitFor("new rate", () -> "1.1\nTCI/h".equals(text(R.id.tv_tcl_speed)));
        waitFor("nothing left to claim", () -> tab.findViewById(R.id.ll_travel).getVisibility() == View.GONE);
        // The trailing space after the path keeps longer paths out of the count, so exactly one of
        // the two taps reached the server.
        assertEquals(1, calls("user/travelVal/receiveTravelVal "));
    }

    @Test
    public void pullToRefreshReloadsTheTab() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        openTab();
        // The sign-in happens on the server after the tab has loaded, so only the refresh can make
        // the sign-in button disappear.
        ApiManager.getApiService().tciSignIn().blockingFirst();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        AppRule.pull(refresh);
        waitFor("refreshed", () -> !refresh.isRefreshing());
        waitFor("signed in", () -> tab.findViewById(R.id.tv_sign_in).getVisibility() == View.GONE);
        // One travelList call comes from opening the tab and one from the refresh.
        assertEquals(2, calls("videoWorks/travelList"));
    }
}
