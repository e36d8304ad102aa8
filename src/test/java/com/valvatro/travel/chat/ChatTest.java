/*
 * Runs two accounts in one process by signing them in one after the other. signIn waits until the
 * IM client's current user matches the app's login id, so later sends go out as that account.
 * Helpers find fragments by type, flatten a view tree's TextView texts into newline-ended lines
 * for substring checks, and find the first view of a class depth-first. The live tests build the
 * viewer's page from a JSON feed item and the host's page through the recorder's set-up fragment.
 * type() opens the input bar, fills it and taps send, and waitForRow steps the main looper in 100
 * ms slices until a row text shows.
 */
package com.valvatro.travel.chat;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.LiveTagsDialog;
import com.valvatro.travel.im.chat.MyConversationActivity;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.chat.TravelChatFragment;
import com.valvatro.travel.main.chat.friend.FriendFragment;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.live.puller.LivePullActivity;
import com.valvatro.travel.tx.live.pusher.LivePusherActivity;
import com.valvatro.travel.tx.live.pusher.setting.LiveSettingFragment;
import com.valvatro.travel.tx.shortvideo.UGCKitVideoRecordActivity;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Chat between two accounts in this one process: private texts with names, live-room chat, its word filter and the tag limit. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public AppRule app = new AppRule();

    /** Signs in through the app and waits for the IM connection that the login starts. */
    private void signIn(String phone) {
        app.signIn(phone, AppRule.PASSWORD);
        // The check compares ids instead of only testing for non-null. Right after a second
        // sign-in, a non-null current user could still be the previous account's connection.
        waitFor("IM connection", () -> LoginUserInfo.getLoginUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /**
     * Each call builds a new main activity and selects tab index 3, the chat tab. idle() commits
     * the tab's fragment before callers search for it.
     */
    private static MainActivity chatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabview);
        tabs.selectTab(tabs.getTabAt(3));
        idle();
        return main;
    }

    /**
     * Only the parent's direct child fragments are searched. The AssertionError names the missing
     * type so a failing test says what it could not find.
     */
    private static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TravelChatFragment chat(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TravelChatFragment) {
                return (TravelChatFragment) f;
            }
        }
        throw new AssertionError("no chat tab");
    }

    /** Every text under the view, one a line. */
    private static String texts(View view) {
        // A TextView yields its text plus a newline, and other views yield their children's texts
        // in order. A row with a name view followed by a message view gives "name\nmessage\n", so
        // a check on "name\nmessage" proves the two are adjacent.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Pre-order depth-first search. It returns the view itself if it matches, otherwise the first
     * match among its children, or null.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the live pages' message lists take what arrived: they take new rows at most every 600 ms. */
    private static void waitForRow(RecyclerView list, String text) {
        waitFor(text, () -> {
            // Each poll advances the looper clock by 100 ms without real waiting. A batch that
            // flushes every 600 ms is reached within about six polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(list).contains(text);
        });
    }

    /** A viewer's live page, as a live item of a feed would start it. */
    private static LivePullActivity livePull() {
        // Gson builds the feed item the live page reads from the "liveBean" extra. Its stream URL
        // points at the local host.
        VideoListResponse live = new Gson().fromJson("{\"videoId\":9,\"nickName\":\"小鹿导游\",\"liveType\":1,"
                + "\"videoUrl\":\"rtmp://127.0.0.1/live/room9\"}", VideoListResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePullActivity.class).putExtra("liveBean", live);
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class, intent).setup().get();
        idle();
        return pull;
    }

    private static void type(Activity page, String text) {
        // The input bar is tapped and idled first so the edit field is in place before its text is
        // set.
        page.findViewById(R.id.ll_input_layout).performClick();
        idle();
        ((EditText) page.findViewById(R.id.et_bottom)).setText(text);
        page.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The live set-up page of the recorder (开直播). */
    private static LiveSettingFragment liveSetting() {
        // Camera, audio and storage permissions are granted before the recorder activity is built,
        // so its permission checks pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UGCKitVideoRecordActivity record = Robolectric.buildActivity(UGCKitVideoRecordActivity.class).setup().get();
        idle();
        // The set-up page is whatever fragment sits in R.id.content; the cast fails if it is
        // another type.
        return (LiveSettingFragment) record.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void textReachesTheOtherAccountUnderTheSendersName() {
        signIn(AppRule.GUIDE_PHONE);
        TravelChatFragment chat = chat(chatTab());
        ((ViewPager) chat.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView friends = fragment(chat, FriendFragment.class).getView().findViewById(R.id.rl);
        waitFor("friend list", () -> texts(friends).contains("旅行小白"));
        // getChildAt(0) is the first laid-out row, which the wait above made sure is filled.
        friends.getChildAt(0).performClick();
        MyConversationActivity conversation = AppRule.next(MyConversationActivity.class).get();
        assertEquals("10003", conversation.getIntent().getStringExtra("targetId"));
        EditText input = first(conversation.findViewById(R.id.container), EditText.class);
        input.setText("明天西湖见");
        // The send button is the first Button under the input's parent, the bar that holds the
        // field.
        first((View) input.getParent(), Button.class).performClick();
        waitFor("sent", () -> input.getText().length() == 0);

        // Switching to the plain account in the same process. A new main activity is built for it.
        signIn(AppRule.PLAIN_PHONE);
        // The cast shows that the conversation list fragment's root view is the RecyclerView
        // itself.
        RecyclerView list = (RecyclerView) fragment(chat(chatTab()), ConversationListFragment.class).getView();
        waitFor("the sender's name and the text", () -> texts(list).contains("小鹿导游\n明天西湖见"));
        list.getChildAt(0).performClick();
        MyConversationActivity received = AppRule.next(MyConversationActivity.class).get();
        // For the receiver, the conversation's target is the sender, user 10001.
        assertEquals("10001", received.getIntent().getStringExtra("targetId"));
        waitFor("the message", () -> texts(received.findViewById(R.id.container)).contains("小鹿导游\n明天西湖见"));
    }

    @Test
    public void hostsRoomMessageReachesTheViewer() {
        signIn(AppRule.PLAIN_PHONE);
        // The viewer page is opened under the plain account and stays alive while the guide signs
        // in to host. That way one process holds both ends of the room.
        LivePullActivity viewer = livePull();

        signIn(AppRule.GUIDE_PHONE);
        LiveSettingFragment setting = liveSetting();
        ((EditText) setting.getView().findViewById(R.id.et_name)).setText("西湖夜游");
        setting.getView().findViewById(R.id.btn_start).performClick();
        // Waits until the start button has queued an activity start, then takes it as the host
        // page.
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LivePusherActivity host = AppRule.next(LivePusherActivity.class).get();
        idle();

        type(host, "欢迎来到西湖");
        // Room rows read "nickname: text", so the row proves the text arrived under the host's
        // name.
        waitForRow(viewer.findViewById(R.id.rl_chat_room), "小鹿导游: 欢迎来到西湖");
    }

    @Test
    public void listedWordIsRefusedAndKeptInTheField() {
        signIn(AppRule.PLAIN_PHONE);
        LivePullActivity viewer = livePull();
        type(viewer, "周末一起去赌博吗");
        // The refusal toast names the matched word. The field keeps the text, so nothing was
        // cleared or sent.
        assertEquals("内容包含敏感词：赌博", ShadowToast.getTextOfLatestToast());
        assertEquals("周末一起去赌博吗", ((EditText) viewer.findViewById(R.id.et_bottom)).getText().toString());

        type(viewer, "周末一起去看日出吗");
        waitForRow(viewer.findViewById(R.id.rl_chat_room), "旅行小白: 周末一起去看日出吗");
        // The clean text shows up first, so the list has been updated when the refused word is
        // searched for.
        assertTrue("the refused text was not sent", !texts(viewer.findViewById(R.id.rl_chat_room)).contains("赌博"));
    }

    @Test
    public void fourthLiveTagIsNotTaken() {
        signIn(AppRule.GUIDE_PHONE);
        LiveSettingFragment setting = liveSetting();
        // The tap is repeated on each poll until the latest dialog is the tags dialog, since the
        // first tap may not open it.
        waitFor("tags", () -> {
            setting.getView().findViewById(R.id.dt_labs).performClick();
            return ShadowDialog.getLatestDialog() instanceof LiveTagsDialog;
        });
        LiveTagsDialog dialog = (LiveTagsDialog) ShadowDialog.getLatestDialog();
        LabelsView tags = dialog.findViewById(R.id.image_labels);
        // Four labels are tapped. The fourth must be refused: the counter reads 3/3, three labels
        // stay selected, and the set-up page lists the first three in tap order.
        for (int i = 0; i < 4; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("直播标签(3/3)", ((TextView) dialog.findViewById(R.id.live_tags)).getText().toString());
        assertEquals(3, tags.getSelectLabelDatas().size());
        assertEquals("美食\n风景\n徒步\n", texts(setting.getView().findViewById(R.id.labels)));
    }
}
