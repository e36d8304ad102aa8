/*
 * Drives the main screen, signed in as the guide account, to its fourth tab and checks the chat
 * fragment's two pager pages, the friend list, and a private conversation opened from it.
 * openFriends is the shared entry point: it signs in, switches tabs, selects the second page,
 * waits for the list's end footer, and clears recorded activity starts so that later checks see
 * only the ones a test causes. requests counts follow-list calls in the fake server's log by page,
 * and history reads the IM client's stored private messages with user 10003. The tests then check
 * what each action stored or started.
 */
package com.valvatro.travel.chat;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.ConversionMoreDialog;
import com.valvatro.travel.im.chat.MyConversationActivity;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.chat.TravelChatFragment;
import com.valvatro.travel.main.chat.friend.FriendFragment;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/** The chat tab: its two pages, the friend list, and a conversation opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {

    @Rule
    public AppRule app = new AppRule();

    /** The guide's chat tab, on its 旅友 page once the friends are there. */
    private RecyclerView openFriends() {
        // The guide signs in before the activity is built, so the screen starts with that session.
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabview);
        // Index 3 of the bottom bar is the chat tab. idle() runs the main looper so that the
        // fragment transaction commits before the fragment list is scanned.
        tabs.selectTab(tabs.getTabAt(3));
        idle();
        View chat = null;
        // The chat fragment is found by type. If several matched, the last one found would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TravelChatFragment) {
                chat = f.getView();
            }
        }
        TabLayout pages = chat.findViewById(R.id.tab);
        assertEquals("消息", pages.getTabAt(0).getText());
        assertEquals("旅友", pages.getTabAt(1).getText());
        ViewPager pager = chat.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // Page 0 must be the IM library's conversation list. Page 1 is checked the same way after
        // the switch.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ConversationListFragment);
        pages.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The page is read through the adapter's getItem and its view is then used. The test
        // therefore depends on getItem returning the fragment the pager displays.
        Fragment friends = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(friends instanceof FriendFragment);
        RecyclerView list = friends.getView().findViewById(R.id.rl);
        // The end footer appears only after paging has run out. Waiting for it means the requests
        // for page 1 and page 2 have both returned, which friendListPagesAndRefreshes counts.
        waitFor("friends", () -> AppRule.withText(list, "没有更多了") != null);
        // After clearing, getNextStartedActivity returns the activity a row click opened, not
        // anything started while the main screen came up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this works
     * only for visible positions.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Counts logged POSTs to user/followEach whose JSON body contains the given currentPage. After
     * openFriends, requests("1") and requests("2") are each 1. After one pull, requests("1") is 2.
     */
    private long requests(String page) {
        return app.server.log().stream().filter(l -> l.startsWith("POST user/followEach") && l.contains("\"currentPage\":" + page)).count();
    }

    /** The conversation's text input. */
    private static EditText input(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = input(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<Message> history() {
        // The target "10003" is the friend whose row the conversation test clicks.
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "10003");
    }

    @Test
    public void friendListPagesAndRefreshes() {
        RecyclerView list = openFriends();
        assertEquals("旅行小白", name(list, 0));
        assertEquals("山野达人", name(list, 1));
        assertEquals(1, requests("1"));
        assertEquals("paged to the end", 1, requests("2"));

        // The refresh layout is looked up from the list's parent, so it must sit beside or around
        // the list in the friend page layout.
        SwipeRefreshLayout refresh = ((View) list.getParent()).findViewById(R.id.refresh_layout);
        AppRule.pull(refresh);
        waitFor("refreshed", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
        assertEquals(2, requests("1"));
        // Two rows after a refresh means the reload replaced the list rather than appending a
        // second copy.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void friendOpensTheirConversationToSendTextsAndReport() {
        RecyclerView list = openFriends();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10003", intent.getStringExtra("targetId"));
        // The conversation page is built only after the IM client has a current user, so it can
        // load the chat.
        waitFor("IM connected", () -> RongIMClient.getInstance().getCurrentUserId() != null);
        // Robolectric records activity starts but does not launch them, so the page is built here
        // from the captured intent.
        MyConversationActivity page = Robolectric.buildActivity(MyConversationActivity.class, intent).setup().get();
        TextView title = page.findViewById(com.valvatro.base.R.id.tv_title);
        waitFor("title", () -> "旅行小白".equals(title.getText().toString()));

        View chat = page.findViewById(R.id.container);
        EditText input = input(chat);
        // Counting first lets the assertions ignore messages already stored with this user.
        int before = history().size();
        // Text made only of spaces must store nothing. The count is compared after idle() so that
        // any send would have run.
        input.setText("   ");
        AppRule.withText(chat, "发送").performClick();
        idle();
        assertEquals("nothing sent", before, history().size());
        input.setText("明天西湖见");
        AppRule.withText(chat, "发送").performClick();
        // A cleared field marks a finished send. The new message is then at index before, the end
        // of the history list.
        waitFor("sent", () -> input.getText().length() == 0);
        List<Message> sent = history();
        assertEquals(before + 1, sent.size());
        assertEquals("明天西湖见", ((TextMessage) sent.get(before).getContent()).getContent());
        assertTrue("shown", AppRule.withText(chat, "明天西湖见") != null);

        // The right title button opens the more dialog. Its report entry must close the dialog and
        // start the report page with the friend's id as a long and type 2.
        page.findViewById(com.valvatro.base.R.id.tv_title_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof ConversionMoreDialog && more.isShowing());
        more.findViewById(R.id.tv_report).performClick();
        assertFalse(more.isShowing());
        Intent report = AppRule.next(ReportTypeActivity.class).getIntent();
        assertEquals(10003L, report.getLongExtra("reportObject", -1));
        assertEquals(2, report.getIntExtra("type", -1));
    }

    @Test
    public void conversationWithoutUserIsRefused() {
        // Built with no extras, so there is no target user. The page must toast and finish.
        MyConversationActivity page = Robolectric.buildActivity(MyConversationActivity.class).setup().get();
        idle();
        // an earlier test's request that its stopped server broke may still toast while this one idles
        assertTrue(ShadowToast.showedToast("用户信息异常"));
        assertTrue(page.isFinishing());
    }
}
