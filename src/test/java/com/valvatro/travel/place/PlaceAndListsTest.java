/*
 * Drives several screens through Robolectric and the AppRule rule: the province and city picker
 * reached from the profile editor, the mine page's TCI link, and the refresh, paging and retry
 * behaviour of home's follow and depend tabs and of search. The helpers locate views by content:
 * listWith walks the view tree for the BaseQuickAdapter list holding a given item, row scrolls
 * that list until the item's row is bound, and page picks a fragment by class. homeTab builds a
 * fresh main screen on each call. Network effects are confirmed through the server log, and frames
 * runs the main looper a second ahead so that delayed posts and layouts run.
 */
package com.valvatro.travel.place;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.BuildConfig;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.main.home.depend.DependSowFragment;
import com.valvatro.travel.main.home.follow.FollowFragment;
import com.valvatro.travel.main.home.search.SearchActivity;
import com.valvatro.travel.main.mine.MineFragment;
import com.valvatro.travel.main.mine.edit.EditUserInfoActivity;
import com.valvatro.travel.main.mine.edit.address.SelectAddressActivity;
import com.valvatro.travel.model.response.VideoListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The place picker, the mine page's TCI link, and refresh and paging of the home lists and search. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAndListsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Runs a second of the main looper, so that pending layouts and the posts they make run. */
    private static void frames() {
        // idleFor runs everything queued on the main looper up to one second ahead, including
        // delayed posts, and not just what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The list under root that holds text, scrolled to it; returns that row. */
    @SuppressWarnings("unchecked")
    private static View row(Activity page, String text) {
        // row needs text to be one of the adapter's data items, compared with equals.
        RecyclerView list = listWith(page.getWindow().getDecorView(), text);
        assertTrue("no list shows " + text, list != null);
        BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) list.getAdapter();
        // Adapter positions count header rows first; for example, one header and the text at data
        // index 3 give position 4.
        int position = adapter.getHeaderLayoutCount() + adapter.getData().indexOf(text);
        list.scrollToPosition(position);
        // The holder exists only once the scroll has been laid out, so frames must run before it
        // is looked up, or the lookup returns null.
        frames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView listWith(View root, String text) {
        // The search is depth first and checks a view before its children, so the first matching
        // list in tree order wins. It returns null when none matches.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData().contains(text)) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listWith(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T page(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // page throws AssertionError when no fragment of the type is present.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Home's tab at that position, on a fresh main screen. */
    private static <T extends Fragment> T homeTab(int position, Class<T> type) {
        // Every call builds a new MainActivity, so each tab test starts from a fresh home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = page(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        ((ViewGroup) home.getView().findViewById(R.id.tab)).getChildAt(position).performClick();
        // Clicking a child of the tab strip selects that tab; frames lets the tab's fragment be
        // added to home's child manager before it is looked up.
        frames();
        return page(home.getChildFragmentManager().getFragments(), type);
    }

    @Test
    public void provinceThenCityComesBackToTheProfileAndTheServer() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        TextView location = edit.findViewById(R.id.dt_location);
        // The profile shows its stored place before the picker is opened.
        waitFor("the profile", () -> "浙江省杭州市".contentEquals(location.getText()));

        // the picker asks for the location at once: granted, PermissionX's request ends (one left
        // open would make PermissionX drop every later request in this process)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        // The click starts SelectAddressActivity for a result, and the test builds that activity
        // from the recorded intent.
        location.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick.intent).setup().get();
        waitFor("the provinces", () -> listWith(select.getWindow().getDecorView(), "四川省") != null);
        // Choosing a province replaces the list with its cities, and frames lets that list appear
        // before the city row is sought.
        row(select, "四川省").performClick();
        frames();
        row(select, "成都市").performClick();
        // Picking a city ends the picker.
        assertTrue(select.isFinishing());

        // The picker's result is handed back by hand to the profile editor, which then shows the
        // new place and sends a successful user/save with both fields.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the new place", () -> "四川省成都市".contentEquals(location.getText()));
        assertTrue(app.server.log().stream().anyMatch(line -> line.contains("user/save")
                && line.contains("\"province\":\"四川省\"") && line.contains("\"city\":\"成都市\"") && line.endsWith("200 success")));
    }

    @Test
    public void tciLinkCarriesTheShownValue() {
        // The static value is cleared so one set earlier in the same process cannot decide what
        // this test sees; a guide account is used and tab 4 is the mine page.
        Constants.NEW_INTEGRAL_TCI = null;
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.tabview);
        tabs.selectTab(tabs.getTabAt(4));
        idle();
        TextView integral = page(main.getSupportFragmentManager().getFragments(), MineFragment.class).getView()
                .findViewById(R.id.tv_integral);
        // The value is shown with four decimals, and the link must carry that same string.
        waitFor("the integral", () -> "TCI:12.5000".contentEquals(integral.getText()));
        waitFor("the link with the shown value", () -> {
            // Each pass clicks again and consumes the intent that click started, until one carries
            // the shown value.
            integral.performClick();
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return (BuildConfig.H5_DOMAIN + "#/detailed?num=12.5000").equals(web.getStringExtra("url"));
        });
    }

    @Test
    public void guestPullOnTheFollowTabStops() {
        // A guest's pull on the follow tab ends at once, leaving the spinner off.
        FollowFragment follow = homeTab(2, FollowFragment.class);
        SwipeRefreshLayout swipe = follow.getView().findViewById(R.id.refresh_layout);
        AppRule.pull(swipe);
        idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedPullKeepsPagingAndAFailedPageIsRetriedAtTheSamePage() throws Exception {
        DependSowFragment depend = homeTab(1, DependSowFragment.class);
        RecyclerView list = depend.getView().findViewById(R.id.rl);
        SwipeRefreshLayout swipe = depend.getView().findViewById(R.id.refresh_layout);
        // An item count above one shows that page 1 has brought rows.
        waitFor("page 1", () -> list.getAdapter().getItemCount() > 1);
        // a pull fails with the server gone; page 2 is still asked for when the footer comes into view
        app.server.stop();
        AppRule.pull(swipe);
        waitFor("the failed refresh", () -> !swipe.isRefreshing());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the failed page", () -> {
            // Stepping 16 ms at a time gives the scroll and the footer's binding frames in which
            // to run and fire the page-2 request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return AppRule.withText(list, "加载失败，点击重试") != null;
        });
        // A failed page leaves pull-to-refresh enabled.
        assertTrue(swipe.isEnabled());
        // the footer spans both columns; a tap on its text lands on it
        View footer = (View) AppRule.withText(list, "加载失败，点击重试").getParent();
        // Wider than half the list shows the footer spans both grid columns.
        assertTrue(footer.getWidth() > list.getWidth() / 2);
        app.server.start();
        footer.performClick();
        frames();
        // The first request for this tab that is not page 1 is the retry; the assertion below
        // requires it to be page 2 of videoType 0.
        waitFor("the retry", () -> app.server.log().stream().anyMatch(line -> line.contains("\"videoTab\":2,")
                && !line.contains("\"currentPage\":1,")));
        assertTrue(app.server.log().stream().anyMatch(line -> line.contains("\"videoTab\":2,\"videoType\":0,\"currentPage\":2,")));
    }

    @Test
    public void secondSearchShowsOnlyItsOwnResults() {
        // Nothing about sign-in is set up here; search runs on the rule's default state.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rl);
        // the page hides its results half a second after it opens
        frames();
        for (String keyword : new String[]{"西湖", "九寨沟"}) {
            ((EditText) search.findViewById(R.id.tv_input)).setText(keyword);
            // the server stand-in answers only once the list has been laid out again
            synchronized (ReflectionHelpers.<Object>getField(app.server, "lock")) {
                // The click and a second of frames run while the server's lock is held; the lock
                // is released only when the block ends.
                search.findViewById(R.id.tv_search).performClick();
                frames();
            }
            // each search ends when its page 2 has come back empty
            waitFor("the end of " + keyword, () -> {
                frames();
                return AppRule.withText(results, "没有更多了") != null && app.server.log().stream()
                        .anyMatch(line -> line.contains(keyword) && line.contains("\"searchType\":0,\"currentPage\":2"));
            });
        }
        // Only the second search's single result remains, so the first search's rows were replaced
        // and not kept alongside it.
        List<?> shown = ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("九寨沟五花海的颜色", ((VideoListResponse) shown.get(0)).getVideoDesc());
        // The end footer also spans the full width of the results grid.
        assertTrue(((View) AppRule.withText(results, "没有更多了").getParent()).getWidth() > results.getWidth() / 2);
    }
}
