/*
 * Drives a user's page through Robolectric and the AppRule rule. It covers the page opened for a
 * user id through CommonUtil.showPersonalPage, where the tests read the header and works grid and
 * use follow, chat, report and the guest paths, and the same page shown in the main screen's left
 * drawer. The rule's server log is the record that the helpers and assertions read to prove which
 * requests went out and whether they got "200 success". started() pops one started intent per
 * call, so each click that opens a page is followed by exactly one started() read, in that order.
 */
package com.valvatro.travel.mine;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.CancelFollowDialog;
import com.valvatro.travel.im.chat.MyConversationActivity;
import com.valvatro.travel.login.LoginActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;
import com.valvatro.travel.main.mine.personal.PersonalActivity;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.utils.CommonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user's page: as its own activity (CommonUtil.showPersonalPage) and in the home drawer. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    /**
     * A new rule per test; its sign-in and server are what each test's network calls and log
     * checks rely on.
     */
    @Rule
    public AppRule app = new AppRule();

    /** The page of that user as the app opens it, once the header is there. */
    private View openPage(String userId) {
        CommonUtil.showPersonalPage(RuntimeEnvironment.getApplication(), userId);
        // showPersonalPage only fires an intent; the PersonalActivity it started is taken from
        // AppRule.next so its fragment in R.id.content can be reached.
        PersonalActivity activity = AppRule.next(PersonalActivity.class).get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // A non-empty name is the sign that the user's data has been bound; returning sooner would
        // let callers assert on a blank header.
        waitFor("header", () -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns from the queue and gives null once
        // nothing is left, so two reads never see the same start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private long follows(int status) {
        // Counts only finished follow calls with that followStatus. For example, one follow and
        // one confirmed unfollow give follows(1) == 1 and follows(0) == 1, while a failed or
        // unanswered call counts for neither.
        return app.server.log().stream().filter(l -> l.startsWith("POST user/updateFollow")
                && l.contains("\"followStatus\":" + status) && l.endsWith("200 success")).count();
    }

    @Test
    public void headerAndWorksPageAndOpenThePlayer() {
        // The plain account already follows user 10001, which is why the button reads the followed
        // label and chat is shown.
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        View page = openPage("10001");
        assertEquals("小鹿导游", text(page, R.id.tv_name));
        assertEquals("带你看西湖的四季", text(page, R.id.tv_des));
        assertEquals("导游资格认证", text(page, R.id.dt_auth_flag));
        assertEquals("作品6", text(page, R.id.tv_works_count));
        assertEquals("3", text(page, R.id.tv_fans_count));
        assertEquals("已关注", text(page, R.id.btn_follow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_chat).getVisibility());
        RecyclerView grid = page.findViewById(R.id.rl);
        // The end footer appears only after the last page comes back, so the six works are the sum
        // of the pages. The log check proves that page 2 was asked for with this user id.
        waitFor("works to the end", () -> AppRule.withText(grid, "没有更多了") != null);
        assertEquals(6, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        assertTrue(app.server.log().stream().anyMatch(l -> l.contains("personalList {\"personalTab\":0,\"userId\":\"10001\",\"currentPage\":2")));

        // Tapping position 2 hands the player that index, a flag marking the user's page as the
        // source, and the list request carrying the user id, so the player continues this user's
        // works.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent player = started();
        assertEquals(MineTest.PLAYER.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("currentPlayIndex", -1));
        assertTrue(player.getBooleanExtra("isFromPersonIndex", false));
        assertEquals("10001", ((PersonalVideListRequest) player.getSerializableExtra("currentRequest")).getUserId());

        // This user's privacy setting turns the fans tap into a toast instead of a list.
        page.findViewById(R.id.tv_fans_count).performClick();
        idle();
        assertEquals("由于该用户隐私设置，粉丝列表不可见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        CommonUtil.showPersonalPage(RuntimeEnvironment.getApplication(), "10001");
        // not yet visible: page 1 comes, but no layout binds the footer that asks for page 2
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class, started()).create().start().resume();
        RecyclerView grid = controller.get().findViewById(R.id.rl);
        waitFor("first page", () -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 6);
        // Stopping the server after page 1 and before the view is visible makes the page-2
        // request, which is made once the footer is bound, fail and show the retry footer.
        app.server.stop();
        controller.visible();
        waitFor("second page failed", () -> AppRule.withText(grid, "加载失败，点击重试") != null);
        // The retry text sits inside the footer view, so the tap goes to its parent.
        app.server.start();
        ((View) AppRule.withText(grid, "加载失败，点击重试").getParent()).performClick();
        waitFor("retried to the end", () -> AppRule.withText(grid, "没有更多了") != null);
        List<String> log = app.server.log();
        // The last request being page 2 shows the retry resumed at the failed page instead of
        // starting again from page 1.
        assertTrue(log.get(log.size() - 1).contains("personalList {\"personalTab\":0,\"userId\":\"10001\",\"currentPage\":2"));
    }

    @Test
    public void followThenUnfollowAfterConfirmingAndChat() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        // User 10004 is not followed, so chat stays hidden until a follow succeeds.
        View page = openPage("10004");
        assertEquals("+ 关注", text(page, R.id.btn_follow));
        assertEquals(View.GONE, page.findViewById(R.id.btn_chat).getVisibility());
        // Following needs no confirmation, and exactly one successful followStatus 1 call is sent.
        page.findViewById(R.id.btn_follow).performClick();
        waitFor("followed", () -> "已关注".equals(text(page, R.id.btn_follow)));
        assertEquals(1, follows(1));

        page.findViewById(R.id.btn_chat).performClick();
        Intent chat = started();
        assertEquals(MyConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("targetId"));

        // Unfollowing goes through CancelFollowDialog. tv_cancel closes it, leaving the label and
        // sending nothing, and only tv_cancel_follow sends the followStatus 0 call.
        page.findViewById(R.id.btn_follow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CancelFollowDialog);
        confirm.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals("已关注", text(page, R.id.btn_follow));
        page.findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_follow).performClick();
        waitFor("unfollowed", () -> "+ 关注".equals(text(page, R.id.btn_follow)));
        assertEquals(1, follows(0));
        assertEquals(View.GONE, page.findViewById(R.id.btn_chat).getVisibility());
    }

    @Test
    public void moreOpensTheReportOfThisUser() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        View page = openPage("10004");
        // The more button adds a sheet tagged "showShare" to the page fragment's child manager.
        // Its report entry starts ReportTypeActivity with the user id as a long and type 2.
        page.findViewById(R.id.btn_more).performClick();
        idle();
        Fragment fragment = ((PersonalActivity) page.getContext()).getSupportFragmentManager().findFragmentById(R.id.content);
        DialogFragment sheet = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("showShare");
        sheet.getDialog().findViewById(R.id.dt_report).performClick();
        Intent report = started();
        assertEquals(ReportTypeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(10004L, report.getLongExtra("reportObject", -1));
        assertEquals(2, report.getIntExtra("type", -1));
    }

    @Test
    public void guestIsSentToLoginAndAnEmptyIdIsRefused() {
        // Without sign-in, both the follow and more buttons start LoginActivity instead of acting,
        // and no follow call reaches the server.
        View page = openPage("10001");
        assertEquals("+ 关注", text(page, R.id.btn_follow));
        page.findViewById(R.id.btn_follow).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        page.findViewById(R.id.btn_more).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, follows(1));

        // An empty id makes the activity show an error toast and finish before it adds any content
        // fragment.
        CommonUtil.showPersonalPage(RuntimeEnvironment.getApplication(), "");
        PersonalActivity empty = AppRule.next(PersonalActivity.class).get();
        idle();
        assertEquals("用户数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void drawerShowsThePlayingAuthorsPage() {
        app.signIn(AppRule.PLAIN_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("playing", () -> {
            AppRule.frames(main);
            // The drawer follows the playing video, so the test first waits until home reports
            // playing video 8.
            return app.server.log().stream().anyMatch(l -> l.startsWith("POST videoWorks/forwardOrPlayer {\"actionType\":1,\"videoId\":8}"));
        });
        View page = main.getSupportFragmentManager().findFragmentById(R.id.id_left_menu).getView();
        // Before the drawer opens, the left-menu page has no user bound.
        assertEquals("", text(page, R.id.tv_name));
        // Message 3 on the main handler is what the test uses to open the drawer; isExpand
        // confirms it, and the page then loads the playing video's author.
        main.getHandler().sendEmptyMessage(3);
        AppRule.frames(main);
        assertTrue(main.isExpand());
        waitFor("author", () -> "山野达人".equals(text(page, R.id.tv_name)));
        assertEquals("达人资格认证", text(page, R.id.dt_auth_flag));
        assertEquals("已关注", text(page, R.id.btn_follow));
    }
}
