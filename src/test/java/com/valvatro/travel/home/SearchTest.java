/*
 * Tests the search page against the test server: blank input, keyword results split into video and
 * people fragments, following from a person row, retrying a failed page, a late follow answer
 * after a new search, and history kept per user. open() destroys the previous page before building
 * a new one, so history is read the way a reopened page reads it. search() types into the input
 * and clicks the search button. Results come from each fragment's BaseQuickAdapter and request
 * bodies from the server log. Two tests sleep on the test thread instead of idling, so server
 * answers arrive while the page's main looper hasn't yet run them.
 */
package com.valvatro.travel.home;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.main.home.search.SearchActivity;
import com.valvatro.travel.main.home.search.result.person.SearchPersonFragment;
import com.valvatro.travel.main.home.search.result.video.SearchVideoFragment;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.model.entity.SearchHistoryEntity;
import com.valvatro.travel.model.response.SearchPersonResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The search page: keyword checks, video and people results, and the history kept per user. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Holds the current page so open() and the After hook can take it down through pause, stop and
     * destroy.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;

    private SearchActivity open() {
        if (controller != null) {
            // The old page goes through its full teardown before the next is built, so whatever it
            // saves on the way out is in place when the new page loads history.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search = controller.get();
        // the page settles (its result area hides) before a user has typed anything
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return search;
    }

    private void search(String keyword) {
        ((EditText) search.findViewById(R.id.tv_input)).setText(keyword);
        // The click on the search button is what submits; idle then lets the page swap history for
        // results.
        search.findViewById(R.id.tv_search).performClick();
        idle();
    }

    private long searchesFor(String body) {
        // An empty fragment matches every search/findList line, which is how the blank-keyword
        // test proves that no search was sent.
        return app.server.log().stream().filter(line -> line.contains("search/findList " + body)).count();
    }

    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Only the activity's own fragment manager is searched, not nested child managers.
                return fragment.getView().findViewById(R.id.rl);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private <T> BaseQuickAdapter<T, ?> rows(RecyclerView list) {
        // Unchecked cast; each caller names the row type it expects, such as VideoListResponse or
        // SearchHistoryEntity.
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    private List<Long> videos() {
        return this.<VideoListResponse>rows(list(SearchVideoFragment.class)).getData().stream()
                .map(VideoListResponse::getId).collect(Collectors.toList());
    }

    /**
     * A set, so the comparisons below ignore the order of history rows.
     */
    private Set<String> history() {
        return this.<SearchHistoryEntity>rows(search.findViewById(R.id.rl_history)).getData().stream()
                .map(SearchHistoryEntity::getKeyWord).collect(Collectors.toSet());
    }

    private void tapHistory(String keyword) {
        // Reopens first, so the rows come from a freshly built page.
        open();
        BaseQuickAdapter<SearchHistoryEntity, ?> rows = rows(search.findViewById(R.id.rl_history));
        // The keyword must be in the history; its list index is the adapter position that gets
        // tapped.
        int position = rows.getData().stream().map(SearchHistoryEntity::getKeyWord).collect(Collectors.toList()).indexOf(keyword);
        RecyclerView list = search.findViewById(R.id.rl_history);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Intent started() {
        // Each call takes one started intent off the queue, giving null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void blankKeywordIsRefused() {
        open();
        Set<String> before = history();
        // Only spaces, which the page counts as blank.
        search("   ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // Refused outright: no search request of any kind, the history unchanged and still on
        // screen.
        assertEquals(0, searchesFor(""));
        assertEquals(before, history());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history).getVisibility());
    }

    @Test
    public void keywordFindsVideosAndPeopleAndAVideoOpensIt() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open();
        // 导游 is in one description and in the name of the author of the other six
        search("导游");
        // A successful search hides the history list and shows the result area.
        assertEquals(View.GONE, search.findViewById(R.id.rl_history).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result).getVisibility());
        // Video results come back in ascending id order here, not newest first.
        waitFor("videos", () -> videos().equals(Arrays.asList(1L, 2L, 3L, 6L, 7L, 9L, 11L)));
        RecyclerView people = list(SearchPersonFragment.class);
        waitFor("people", () -> rows(people).getData().size() == 1);
        assertEquals("小鹿导游", ((TextView) rows(people).getViewByPosition(0, R.id.tv_name)).getText().toString());
        // The id row is fixed prefix text followed by the account id.
        assertEquals("账户ID:20230001", ((TextView) rows(people).getViewByPosition(0, R.id.tv_id)).getText().toString());

        // Position 3 in the list above is id 6; the player gets that id in the onlyOne extra
        // rather than a list position.
        list(SearchVideoFragment.class).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent player = started();
        assertEquals(PlayerListVPActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(6L, player.getLongExtra("onlyOne", -1));
    }

    @Test
    public void personRowFollowsUnfollowsAndOpensTheirPage() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open();
        search("山野");
        RecyclerView people = list(SearchPersonFragment.class);
        waitFor("people", () -> rows(people).getData().size() == 1);
        TextView follow = (TextView) rows(people).getViewByPosition(0, R.id.btn_follow);
        // The signed-in user already follows this author, so the button starts at 已关注.
        assertEquals("已关注", follow.getText().toString());

        follow.performClick();
        // The row is fetched again on each poll because it may be rebound; both its text and its
        // response item must flip.
        waitFor("unfollowed", () -> "关注".equals(((TextView) rows(people).getViewByPosition(0, R.id.btn_follow)).getText().toString()));
        assertFalse(((SearchPersonResponse) rows(people).getItem(0)).isFollow());
        rows(people).getViewByPosition(0, R.id.btn_follow).performClick();
        waitFor("followed", () -> "已关注".equals(((TextView) rows(people).getViewByPosition(0, R.id.btn_follow)).getText().toString()));
        List<String> calls = app.server.log().stream().filter(line -> line.contains("updateFollow")).collect(Collectors.toList());
        // Two calls in order: status 0 to unfollow, then status 1 to follow again, both for user
        // 10002 and both answered 200.
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("{\"followStatus\":0,\"followUserId\":10002} -> 200"));
        assertTrue(calls.get(1), calls.get(1).contains("{\"followStatus\":1,\"followUserId\":10002} -> 200"));

        // A tap on the row itself, not its button, opens the person's page with the user id as a
        // string.
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = started();
        assertEquals(PersonalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10002", page.getStringExtra("userId"));
    }

    /** Sends a search and waits, without running the page, until the server has answered its people page. */
    private void searchAnsweredNotShown(String keyword) throws InterruptedException {
        ((EditText) search.findViewById(R.id.tv_input)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        // Prefix of the people request body, searchType 1 at page 1, with pageSize left off so the
        // match doesn't depend on it.
        String page = "{\"word\":\"" + keyword + "\",\"searchType\":1,\"currentPage\":1";
        // Polls up to 750 times at 20 ms each, about 15 seconds, without idling the main looper,
        // so the answer can arrive but not be shown.
        for (int i = 0; i < 750 && searchesFor(page) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, searchesFor(page));
        // Gives the answer time to travel back to the client, still without running the page.
        Thread.sleep(300);
    }

    @Test
    public void failedPageOfPeopleIsRetriedAtTheSamePage() throws Exception {
        open();
        // page 1 is answered, then the server goes before the list asks for page 2
        searchAnsweredNotShown("导游");
        // The server stops after page 1 is answered, so the page-2 request the list makes once
        // page 1 shows then fails.
        app.server.stop();
        RecyclerView people = list(SearchPersonFragment.class);
        waitFor("the failed page", () -> {
            // Each poll advances the main looper by one 16 ms step, letting page 1 render, page 2
            // be asked for and the failure be shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return AppRule.withText(people, "加载失败，点击重试") != null;
        });
        app.server.start();
        ((View) AppRule.withText(people, "加载失败，点击重试").getParent()).performClick();
        waitFor("the retry", () -> AppRule.withText(people, "没有更多了") != null);
        // Exactly one page-2 request reached the server, the one sent after the restart, still at
        // page 2.
        assertEquals(1, searchesFor("{\"word\":\"导游\",\"searchType\":1,\"currentPage\":2"));
    }

    @Test
    public void followAnsweredAfterANewSearchLeavesTheNewRowsAlone() throws Exception {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open();
        search("山野");
        RecyclerView people = list(SearchPersonFragment.class);
        // 山野's page 2 comes back empty before 导游 is searched, so that it can't empty 导游's list
        waitFor("people to the end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return rows(people).getData().size() == 1 && AppRule.withText(people, "没有更多了") != null;
        });
        // 导游 is searched; before its answer shows, 山野达人's button is tapped, and the server answers
        // the tap only once 导游's people show
        searchAnsweredNotShown("导游");
        // Holding the server's lock keeps it from answering the follow tap until the block ends.
        // Inside, the page is idled until the new people replace the tapped row, so the follow
        // answer lands after that row is gone.
        synchronized (ReflectionHelpers.<Object>getField(app.server, "lock")) {
            rows(people).getViewByPosition(0, R.id.btn_follow).performClick();
            waitFor("导游's people", () -> rows(people).getData().size() > 0
                    && "小鹿导游".equals(((SearchPersonResponse) rows(people).getItem(0)).getNickName()));
        }
        // Waits until the server has logged the unfollow as answered 200.
        waitFor("unfollowed", () -> app.server.log().stream().anyMatch(line -> line.contains("{\"followStatus\":0,\"followUserId\":10002} -> 200")));
        // the answer's way from the server to the page
        Thread.sleep(300);
        idle();
        // The new first row keeps its own 已关注 state; the answer meant for the tapped row changed
        // nothing in the new list.
        assertTrue(((SearchPersonResponse) rows(people).getItem(0)).isFollow());
        assertEquals("已关注", ((TextView) rows(people).getViewByPosition(0, R.id.btn_follow)).getText().toString());
    }

    @Test
    public void historyIsKeptPerUserReusedByATapDeletedByRowAndKeptAcrossReopening() {
        // 海边的猫 opens the page first, so 旅行小白's history below starts empty in this test
        app.signIn("13800000004", AppRule.PASSWORD);
        open();
        // Switching to the plain user and reopening loads that user's own history, empty at this
        // point.
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open();
        assertTrue(history().isEmpty());
        search("西湖");
        search("导游");
        // Both searches are recorded; as a set, their display order isn't checked.
        assertEquals(new HashSet<>(Arrays.asList("西湖", "导游")), history());

        open();
        // Reopening reads the same two entries back, so history outlives the page.
        assertEquals(new HashSet<>(Arrays.asList("西湖", "导游")), history());
        // The tapped entry fills the input and runs the search again; the count of 2 in the next
        // wait includes the first 西湖 search, both sent with searchType 0, page 1 and size 20.
        tapHistory("西湖");
        assertEquals("西湖", ((EditText) search.findViewById(R.id.tv_input)).getText().toString());
        waitFor("searched again", () -> searchesFor("{\"word\":\"西湖\",\"searchType\":0,\"currentPage\":1,\"pageSize\":20}") == 2);
        // Only id 1 matches 西湖.
        waitFor("videos", () -> videos().equals(Arrays.asList(1L)));

        open();
        BaseQuickAdapter<SearchHistoryEntity, ?> rows = rows(search.findViewById(R.id.rl_history));
        int row = rows.getData().stream().map(SearchHistoryEntity::getKeyWord).collect(Collectors.toList()).indexOf("导游");
        // The row's delete button removes the entry at once, and the next reopen shows it stays
        // gone.
        rows.getViewByPosition(row, R.id.btn_delete).performClick();
        assertEquals(new HashSet<>(Arrays.asList("西湖")), history());
        open();
        assertEquals(new HashSet<>(Arrays.asList("西湖")), history());

        app.signIn("13800000004", AppRule.PASSWORD);
        open();
        // The other user's history never shows this user's entry.
        assertFalse(history().contains("西湖"));
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        open();
        // Back as the plain user, the kept entry returns, so history is stored per user across
        // sign-ins.
        assertEquals(new HashSet<>(Arrays.asList("西湖")), history());
        // No activity was started during the test: a history tap searches in place rather than
        // opening another page.
        assertNull(started());
    }
}
