/*
 * Opens the comment sheet of the feed's first video and covers paging, posting, empty input,
 * replies, praise and reporting the author. open() signs in as the feed account, builds
 * MainActivity under a controller that close() tears down after each test, waits for the first
 * feed page, taps its comment counter, then finds the dialog by the "showComment" tag and waits
 * for a first row. Assertions check both the views and the fake server's request log through
 * logged(), which matches any substring of a logged line, such as path, JSON body and status.
 * twentyComments seeds comments through the API service as the plain account before open()
 * switches accounts.
 */
package com.valvatro.travel.feed;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.recommend.RecommendFragment1;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;
import com.valvatro.travel.model.request.SendCommentRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The comment sheet of the feed's first video (video 8, one comment 506 by 小鹿导游): paging, posting, replies, praise, report. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by open() and shared by the helpers. They are null until open() runs.
     */
    private ActivityController<MainActivity> controller;
    private RecyclerView pages;
    private CommentDialog dialog;
    private RecyclerView rows;

    /**
     * Destroys the activity a test built. The null check covers tests that fail before open() sets
     * the controller.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.close();
        }
    }

    /** Signs in, opens the feed and taps the first video's comment button. */
    private void open() {
        app.signIn(FeedTest.CAT_PHONE, AppRule.PASSWORD);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecommendFragment1 feed = FeedTest.feed(controller.get());
        pages = feed.getView().findViewById(R.id.viewPage);
        // A non-null view at position 0 means the first feed page is laid out and its comment
        // counter can be tapped.
        waitFor("first page", () -> pages.getLayoutManager().findViewByPosition(0) != null);
        feedComments().performClick();
        idle();
        // The dialog must be shown in the feed fragment's child manager under this tag, or the
        // lookup returns null.
        dialog = (CommentDialog) feed.getChildFragmentManager().findFragmentByTag("showComment");
        rows = dialog.getView().findViewById(R.id.rl_comments);
        waitFor("comments", () -> row(0) != null);
    }

    private TextView feedComments() {
        return pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.dt_comment);
    }

    /**
     * The layout manager returns null for positions not laid out, so callers scroll or wait first.
     */
    private View row(int position) {
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void send(String comment) {
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(comment);
        dialog.getView().findViewById(R.id.send).performClick();
        idle();
    }

    private boolean logged(String text) {
        return app.server.log().stream().anyMatch(line -> line.contains(text));
    }

    /** Twenty comments more on video 8 by the plain account, so that the sheet has a second page. */
    private void twentyComments() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // blockingFirst finishes each save before the next, so the comments are stored in order 1
        // to 20. With the seeded comment there are 21, one more than a page of 20.
        for (int i = 1; i <= 20; i++) {
            SendCommentRequest comment = new SendCommentRequest();
            comment.setVideoId(8);
            comment.setComment("第" + i + "条");
            ApiManager.getApiService().saveComment(comment).blockingFirst();
        }
    }

    @Test
    public void pagesAndLoadsMoreToTheEnd() {
        twentyComments();
        open();
        // Newest comes first. The 21 items are the 20 rows of page 1 plus the footer row.
        assertEquals("第20条", text(row(0), R.id.tv_content));
        assertEquals(21, rows.getAdapter().getItemCount());

        rows.scrollToPosition(20);
        // Scrolling to the footer asks for page 2. Its one row makes 21 comments plus the footer,
        // which is 22 items.
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 22);
        assertTrue(logged("\"currentPage\":2,\"pageSize\":20"));
        rows.scrollToPosition(21);
        // The footer's second child holds its status text. Row 21 is the footer and row 20 the
        // seeded comment, the oldest.
        waitFor("the end", () -> row(21) != null && "没有更多了".equals(((TextView) ((ViewGroup) row(21)).getChildAt(1)).getText().toString()));
        assertEquals("颜色好正", text(row(20), R.id.tv_content));
    }

    @Test
    public void failedPageIsRetriedAtTheSamePage() throws IOException {
        twentyComments();
        open();
        // page 2 is asked for when the footer comes into view, with the server gone
        app.server.stop();
        rows.scrollToPosition(20);
        // The footer switches to its failure text once the page request fails.
        waitFor("the failed page", () -> AppRule.withText(rows, "加载失败，点击重试") != null);
        // the restarted server knows no session: sign in again, then tap the footer
        app.server.start();
        app.signIn(FeedTest.CAT_PHONE, AppRule.PASSWORD);
        ((View) AppRule.withText(rows, "加载失败，点击重试").getParent()).performClick();
        // Waiting for page 2 or 3 lets a wrong retry page end the wait quickly. The next assertion
        // then reports it instead of timing out.
        waitFor("the retry", () -> logged("findByVideo {\"videoId\":8,\"currentPage\":2,") || logged("findByVideo {\"videoId\":8,\"currentPage\":3,"));
        assertTrue(logged("findByVideo {\"videoId\":8,\"currentPage\":2,"));
    }

    @Test
    public void emptyIsRefusedAndAPostCountsBackToTheFeed() {
        open();
        // The seeded comment makes the feed counter 1 before anything is posted.
        assertEquals("1", feedComments().getText().toString());
        send("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Blank input is refused before any request, so no save appears in the log.
        assertFalse(logged("videoComment/save"));

        send("想去看看");
        waitFor("new comment first", () -> row(0) != null && "想去看看".equals(text(row(0), R.id.tv_content)));
        // A top-level comment goes out with parentCommentId 0. After saving, the field is cleared
        // and the feed counter rises from 1 to 2.
        assertTrue(logged("videoComment/save {\"comment\":\"想去看看\",\"parentCommentId\":0,\"videoId\":8} -> 200"));
        assertEquals("", ((EditText) dialog.getView().findViewById(R.id.et_comment)).getText().toString());
        assertEquals("2", feedComments().getText().toString());
    }

    @Test
    public void replyUnderACommentAndPraiseTheCommentAndTheReply() {
        open();
        // Tapping a row's time enters reply mode, and the hint names the comment's author.
        row(0).findViewById(R.id.tv_time).performClick();
        idle();
        assertEquals("回复：小鹿导游", ((EditText) dialog.getView().findViewById(R.id.et_comment)).getHint().toString());
        send("几月去最好？");
        waitFor("reply", () -> {
            // row(0) can be null or rebound while the sheet refreshes, so every step is
            // null-checked.
            RecyclerView r = row(0) == null ? null : row(0).findViewById(R.id.rl_child_comments);
            return r != null && r.getAdapter().getItemCount() == 1 && r.getLayoutManager().findViewByPosition(0) != null;
        });
        // The reply is saved under comment 506. The hint then returns to its default text, so the
        // next send is top-level again.
        assertTrue(logged("videoComment/save {\"comment\":\"几月去最好？\",\"parentCommentId\":506,\"videoId\":8} -> 200"));
        assertEquals("说点什么呢...", ((EditText) dialog.getView().findViewById(R.id.et_comment)).getHint().toString());

        row(0).findViewById(R.id.dt_prise).performClick();
        idle();
        // The counter updates right after idle(), while the praise request is only awaited
        // afterwards.
        assertEquals("1", text(row(0), R.id.dt_prise));
        waitFor("comment praised", () -> logged("videoComment/updatePraise {\"commentId\":506,\"videoId\":8,\"status\":1} -> 200"));

        View reply = ((RecyclerView) row(0).findViewById(R.id.rl_child_comments)).getLayoutManager().findViewByPosition(0);
        assertEquals("几月去最好？", text(reply, R.id.tv_content));
        reply.findViewById(R.id.dt_prise).performClick();
        idle();
        // The reply view is fetched again after the tap, since the child list may rebind its row.
        reply = ((RecyclerView) row(0).findViewById(R.id.rl_child_comments)).getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(reply, R.id.dt_prise));
        // Only the prefix is matched, because the reply's own comment id comes from the server.
        waitFor("reply praised", () -> logged("videoComment/updatePraise {\"parentCommentId\":506,\"commentId\":"));
    }

    @Test
    public void longPressOffersToReportTheCommentsAuthor() {
        open();
        row(0).findViewById(R.id.tv_content).performLongClick();
        idle();
        ReportTest.sheet(dialog).findViewById(R.id.dt_report).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportTypeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("type", 0));
        // Type 3 and reportObject 10001 point the report at the comment's author, not at the
        // comment.
        assertEquals(10001L, report.getLongExtra("reportObject", 0));
    }
}
