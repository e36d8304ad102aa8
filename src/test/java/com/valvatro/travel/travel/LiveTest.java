/*
 * Exercises the live pages under Robolectric against the stub server: the host's set-up on the
 * recording page, the pusher room with its chat list, row recycling and a failed chat-room join,
 * and a viewer's puller room. Helpers sign in and wait for the RongIM connection, and open a room
 * with a blocking ApiManager call whose response becomes the pusher's intent extra. Other helpers
 * read a text view, and scroll a chat list to its last row before reading that row. Chat messages
 * reach a room either through the send popup or as ChatRoomMsgEvent posts on the default EventBus.
 */
package com.valvatro.travel.travel;

import static com.valvatro.travel.AppRule.idle;
import static com.valvatro.travel.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.valvatro.travel.AppRule;
import com.valvatro.travel.R;
import com.valvatro.travel.dialog.LiveSendMsgDialog;
import com.valvatro.travel.dialog.LiveTagsDialog;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.im.message.VideoMessageContent;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChatRoomMsgEvent;
import com.valvatro.travel.model.request.CreateLiveRequest;
import com.valvatro.travel.model.request.TravelTopRequest;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.live.puller.LivePullActivity;
import com.valvatro.travel.tx.live.pusher.LivePusherActivity;
import com.valvatro.travel.tx.shortvideo.UGCKitVideoRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** Live rooms: the host's set-up and room with its chat, and a viewer's room. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Counts server log lines that contain the text. Passing the path together with its JSON body
     * and status, as the set-up test does, counts exact requests rather than every call to that
     * path.
     */
    private long calls(String text) {
        return app.server.log().stream().filter(line -> line.contains(text)).count();
    }

    /** Signs in and waits for the IM connection that the login page starts. */
    private void signInToChat(String phone) {
        app.signIn(phone, AppRule.PASSWORD);
        // The IM client reports the logged-in user's id only after its connection completes, so
        // room tests that join a chat room start only after this returns.
        waitFor("IM connection", () -> LoginUserInfo.getLoginUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens a room on the server as the signed-in host; the pusher's intent. */
    private static Intent newRoom() {
        CreateLiveRequest request = new CreateLiveRequest();
        request.setLiveType(1);
        request.setTitle("西湖夜游");
        // blockingFirst waits on the test thread for the server's answer, so the returned intent
        // always carries an already created room.
        CreateLiveRoomResponse room = ApiManager.getApiService().createLiveRoom(request).blockingFirst().getData();
        return new Intent(RuntimeEnvironment.getApplication(), LivePusherActivity.class).putExtra("roomResponse", room);
    }

    private static String lastMessage(Activity room) {
        RecyclerView list = room.findViewById(R.id.rl_chat_room);
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out, and the last row of a long list may be off screen.
        list.scrollToPosition(last);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void liveSetUpRefusesAnEmptyTitleThenCreatesTheRoomAndOpensThePusher() {
        app.signIn(AppRule.GUIDE_PHONE, AppRule.PASSWORD);
        // Granted before the page is built, so it opens without waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UGCKitVideoRecordActivity record = Robolectric.buildActivity(UGCKitVideoRecordActivity.class).setup().get();
        idle();
        record.findViewById(R.id.tv_live).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.btn_select_video).getVisibility());

        // Tapped with no title typed: the toast must appear, and no createRoom request may reach
        // the server.
        record.findViewById(R.id.btn_start).performClick();
        assertEquals("请先设置直播标题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("live/createRoom"));

        // the tag list comes from the server; until then a tap opens nothing
        waitFor("tags", () -> {
            record.findViewById(R.id.dt_labs).performClick();
            return ShadowDialog.getLatestDialog() instanceof LiveTagsDialog;
        });
        Dialog tags = ShadowDialog.getLatestDialog();
        assertTrue(tags.isShowing());
        LabelsView choices = tags.findViewById(R.id.image_labels);
        // Picking children 0 and 2 gives two of the three allowed tags, hence "(2/3)". The
        // createRoom body checked below expects tags "1,3" from these picks, and the record page's
        // own label list mirrors them.
        choices.getChildAt(0).performClick();
        choices.getChildAt(2).performClick();
        assertEquals("直播标签(2/3)", ((TextView) tags.findViewById(R.id.live_tags)).getText().toString());
        LabelsView chosen = record.findViewById(R.id.labels);
        assertEquals("徒步", ((TextView) chosen.getChildAt(1)).getText().toString());
        tags.dismiss();

        ((EditText) record.findViewById(R.id.et_name)).setText("西湖夜游");
        record.findViewById(R.id.btn_start).performClick();
        // The page finishes only after the server has answered createRoom, so the log and the
        // started intent are read only after this.
        waitFor("room created", record::isFinishing);
        assertEquals(1, calls("live/createRoom {\"liveType\":1,\"isLianmai\":0,\"title\":\"西湖夜游\",\"tags\":\"1,3\","
                + "\"pic\":\"http://127.0.0.1:18080/media/avatar1.jpg\"} -> 200"));
        Intent pusher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePusherActivity.class.getName(), pusher.getComponent().getClassName());
        CreateLiveRoomResponse room = (CreateLiveRoomResponse) pusher.getSerializableExtra("roomResponse");
        // Passing the URL as the assertion message shows the actual value if the prefix check
        // fails.
        assertTrue(room.getLiveInfo().getPushUrl(), room.getLiveInfo().getPushUrl().startsWith("rtmp://127.0.0.1/live/room"));
    }

    @Test
    public void hostChatsInTheRoomWithTextAndEmoji() {
        signInToChat(AppRule.GUIDE_PHONE);
        Intent intent = newRoom();
        // Built with the room's intent, so the pusher reads roomResponse from its extras on
        // creation.
        LivePusherActivity host = Robolectric.buildActivity(LivePusherActivity.class, intent).setup().get();
        idle();
        assertEquals("小鹿导游", text(host, R.id.tv_nickname));

        host.findViewById(R.id.ll_input_layout).performClick();
        idle();
        EditText input = host.findViewById(R.id.et_bottom);
        // Walks up the parent chain from the input until it meets the LiveSendMsgDialog view. The
        // face and send buttons are looked up inside that popup, not in the activity.
        View popup = input;
        while (!(popup instanceof LiveSendMsgDialog)) {
            popup = (View) popup.getParent();
        }
        popup.findViewById(R.id.btn_face).performClick();
        idle();
        RecyclerView faces = popup.findViewById(R.id.vp_faces);
        assertEquals(View.VISIBLE, faces.getVisibility());
        // The faces list pages its emoji; its first page holds an inner RecyclerView, and that
        // list's first item puts U+1F600 into the input.
        RecyclerView firstPage = faces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emoji_pager);
        firstPage.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Character.toChars turns the code point into a surrogate pair, so the expected string is
        // two chars long.
        String emoji = new String(Character.toChars(0x1F600));
        assertEquals(emoji, input.getText().toString());
        // A second tap on the face button toggles the panel back to hidden.
        popup.findViewById(R.id.btn_face).performClick();
        assertEquals(View.GONE, faces.getVisibility());

        input.getText().append("欢迎来到西湖");
        popup.findViewById(R.id.btn_send).performClick();
        RecyclerView list = host.findViewById(R.id.rl_chat_room);
        // a viewer left in the room by an earlier test hands the host a second copy in this one process
        waitFor("message shown", () -> list.getAdapter().getItemCount() >= 1);
        // The expected row is the nickname, a colon and a space, then the emoji and the appended
        // text. lastMessage reads only the last row, so an earlier duplicate row does not change
        // the result.
        assertEquals("小鹿导游: " + emoji + "欢迎来到西湖", lastMessage(host));
        // A successful send leaves the input empty.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRoomMessageThatIsNoTextShowsNoEarlierTextInItsRecycledRow() {
        signInToChat(AppRule.GUIDE_PHONE);
        Intent intent = newRoom();
        LivePusherActivity host = Robolectric.buildActivity(LivePusherActivity.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.rl_chat_room);
        // Twenty text messages from another user make the list long enough that rows scroll off
        // screen and get reused.
        for (int i = 1; i <= 20; i++) {
            TextMessage text = TextMessage.obtain("第" + i + "条");
            text.setUserInfo(new UserInfo("10004", "海边的猫", null));
            EventBus.getDefault().post(new ChatRoomMsgEvent(Message.obtain("111", Conversation.ConversationType.CHATROOM, text)));
        }
        waitFor("texts shown", () -> {
            // Each poll advances the main looper by 600 ms, giving the list's delayed updates a
            // chance to run before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return list.getAdapter().getItemCount() == 20;
        });
        // the rows at the bottom go back to the pool
        list.scrollToPosition(0);
        idle();
        // A VideoMessageContent carries no text. The row it lands in may have held a text message
        // before, and that row's text view must be hidden rather than left showing the old text.
        EventBus.getDefault().post(new ChatRoomMsgEvent(Message.obtain("111", Conversation.ConversationType.CHATROOM, new VideoMessageContent())));
        waitFor("shared video in the list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return list.getAdapter().getItemCount() == 21;
        });
        list.scrollToPosition(20);
        idle();
        TextView row = list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.text);
        // The message includes the row's text, so a failure shows which earlier message leaked
        // through.
        assertEquals("shows " + row.getText(), View.GONE, row.getVisibility());
    }

    @Test
    public void hostWhoseChatRoomJoinFailsIsToldAndTheRoomCloses() {
        signInToChat(AppRule.GUIDE_PHONE);
        Intent intent = newRoom();
        // the IM connection is gone when the host goes live
        RongIMClient im = RongIMClient.getInstance();
        String user = im.getCurrentUserId();
        // Clearing the client's current user id by reflection makes it look disconnected when the
        // pusher joins its chat room. The finally block puts the id back, so later tests in the
        // same process keep the connection.
        ReflectionHelpers.setField(im, "currentUserId", null);
        try {
            LivePusherActivity host = Robolectric.buildActivity(LivePusherActivity.class, intent).setup().get();
            idle();
            assertEquals("加入聊天室失败", ShadowToast.getTextOfLatestToast());
            assertTrue(host.isFinishing());
        } finally {
            ReflectionHelpers.setField(im, "currentUserId", user);
        }
    }

    @Test
    public void viewerWatchesAnOpenRoomAndLeavesItButNoRoomIsRefused() {
        // Started with no liveBean extra: the page shows its toast and finishes at once, before
        // any sign-in.
        Activity none = Robolectric.buildActivity(LivePullActivity.class).setup().get();
        assertEquals("用户数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        signInToChat("13800000002");
        CreateLiveRequest request = new CreateLiveRequest();
        request.setLiveType(1);
        request.setTitle("川西星空");
        // The second seed account opens the room. The viewer then signs in as another account and
        // reaches the room through the travel top list.
        ApiManager.getApiService().createLiveRoom(request).blockingFirst();
        // 海边的猫 doesn't follow the host; the open room leads the travel tab's top row
        signInToChat("13800000004");
        // The first entry of getTravelTop must be that room, and its liveType 1 matches the
        // request above.
        VideoListResponse live = ApiManager.getApiService().getTravelTop(new TravelTopRequest()).blockingFirst().getData().get(0);
        assertEquals(1, live.getLiveType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePullActivity.class).putExtra("liveBean", live);
        LivePullActivity viewer = Robolectric.buildActivity(LivePullActivity.class, intent).setup().get();
        idle();
        assertEquals("山野达人", text(viewer, R.id.tv_nickname));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_focus_tag).getVisibility());
        // leaving quits the chat room it joined
        viewer.findViewById(R.id.btn_close).performClick();
        // Polled, because the page may finish only after the work started by its close button has
        // run.
        waitFor("left the room", viewer::isFinishing);
    }
}
