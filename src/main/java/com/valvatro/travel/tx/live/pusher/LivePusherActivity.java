/*
 * Runs a live broadcast. A Tencent pusher renders the camera and microphone preview, and the
 * activity joins a RongIM chat room. Only after that join succeeds does it start pushing to the
 * URL from the room response it receives as an intent extra. Incoming chat messages (via EventBus)
 * and messages the host sends from a popup dialog both go through LiveMessageRecyclerHelper, which
 * parses them asynchronously and updates the list the adapter shares. The isLoginRoom flag, set by
 * the join callbacks, gates sending. Closing stops the push before finishing, and onDestroy
 * releases the pusher with its camera and microphone, the render view, the helper and the shared
 * span cache.
 */
package com.valvatro.travel.tx.live.pusher;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dq.livemessage.ImageSpanCacheInstance;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.adapter.LiveChatRoomAdapter;
import com.valvatro.travel.databinding.ActivityLivePusherBinding;
import com.valvatro.travel.dialog.LiveSendMsgDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChatRoomMsgEvent;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePusherActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {
    private ActivityLivePusherBinding mViewBinding;
    /**
     * Built once in initView with isDestroyOnDismiss(false), so the same popup instance is shown
     * again on every tap of the input layout.
     */
    private BasePopupView sendMsgPopup;
    private RecyclerView recyclerView;
    /**
     * Owns the message list the adapter displays; new messages must go through
     * prepareAsyncParseSpannable rather than straight into the adapter.
     */
    LiveMessageRecyclerHelper<Message> liveMessageRecyclerHelper;
    private LiveChatRoomAdapter liveChatRoomAdapter;
    /**
     * 腾讯直播推流对象
     */
    private V2TXLivePusher mLivePusher;
    /**
     * 房间CV信息
     */
    private CreateLiveRoomResponse roomResponse;
    private String targetId;
    /**
     * Written only by the joinChatRoom callbacks in initData; while it is false the send lambda
     * does nothing, so text entered before a successful join is not sent and the popup stays open.
     */
    private boolean isLoginRoom;//是否登录了融云聊天室
    /**
     * Limit on the helper's pending-insert queue checked in onEvent; with 20, an incoming message
     * is dropped when 21 or more are already waiting.
     */
    private int maxCacheCount = 20;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityLivePusherBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }


    @Override
    protected void initView() {
        // Makes the status bar transparent and lets content draw behind it, so the full-screen
        // preview is not pushed down.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(false)
                .color(Color.TRANSPARENT)
                .light(false)
                .apply();
        hideTitle();
        sendMsgPopup = new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .isViewMode(true)
                .isDestroyOnDismiss(false)
                .asCustom(new LiveSendMsgDialog(this, (s) -> {
                    // targetId is set in initData before the join starts, but isLoginRoom turns
                    // true only once the join succeeds; both must hold to send.
                    if (!TextUtils.isEmpty(targetId) && isLoginRoom) {
                        Conversation.ConversationType type = Conversation.ConversationType.CHATROOM;
                        TextMessage textMessage = TextMessage.obtain(s);
                        // Attaches the logged-in user's id, name and avatar to the message so
                        // other clients can show the sender; the avatar string is parsed directly
                        // into a Uri.
                        textMessage.setUserInfo(new UserInfo(LoginUserInfo.getLoginUserId(), LoginUserInfo.getLoginUserName(), Uri.parse(LoginUserInfo.getLoginInfo().getAppUser().getAvatar())));
                        Message message = Message.obtain(targetId, type, textMessage);
                        // The local list is updated only in onSuccess, so a failed send never
                        // appears in the chat; the attach and error callbacks do nothing.
                        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // Uses the same async parse path as incoming messages, so the
                                // host's own message is rendered like any other.
                                liveMessageRecyclerHelper.prepareAsyncParseSpannable(message);
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
                        // Dismisses as soon as the send is handed off, without waiting for the
                        // send result.
                        sendMsgPopup.dismiss();
                    }
                }));
        liveMessageRecyclerHelper = new LiveMessageRecyclerHelper<>(this);
        recyclerView = mViewBinding.rlChatRoom;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the helper's own list object, so changes the helper makes to that
        // list are what the adapter shows.
        liveChatRoomAdapter = new LiveChatRoomAdapter(liveMessageRecyclerHelper.getList());
        liveChatRoomAdapter.bindToRecyclerView(recyclerView);
        /**
         * 设置Recyclerview的管理器
         */
        liveMessageRecyclerHelper.setRecyclerView(recyclerView);
        liveMessageRecyclerHelper.setUnreadTipsView(mViewBinding.unreadTv);
        liveMessageRecyclerHelper.setDiffRefreshDuration(600);

        liveMessageRecyclerHelper.setMessageRecyclerHelperListener(new LiveMessageRecyclerHelper.LiveMessageRecyclerHelperListener<Message>() {
            @Override
            public void unreadMessageCountUpdate(int count) {
                // The helper supplies the current unread count, which is written into unreadTv.
                mViewBinding.unreadTv.setText("还有" + count + "条未读");
            }

            @Override
            public void asyncParseSpannableString(Message model) {

            }
        });
        ImageLoaderUtil.loadAvatar(this, LoginUserInfo.getLoginInfo().getAppUser().getAvatar(), mViewBinding.ivAvatar);
        mViewBinding.tvNickname.setText(LoginUserInfo.getLoginUserName());
    }

    @Override
    protected void initData() {
        // Created in RTMP mode. Camera and microphone start at once, before the room data is
        // checked, while the actual push waits for the chat room join.
        mLivePusher = new V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        mLivePusher.setRenderView(mViewBinding.pusherTxCloudView);
        mLivePusher.startCamera(true);
        mLivePusher.startMicrophone();
        // Read from the same "roomResponse" key that LiveSettingFragment.createLiveRoom uses when
        // it starts this activity.
        roomResponse = (CreateLiveRoomResponse) getIntent().getSerializableExtra("roomResponse");
        // Live info supplies the push URL and the chat room part must exist, so if any of the
        // three is null the activity shows a tip and finishes instead.
        if (roomResponse != null && roomResponse.getLiveInfo() != null && roomResponse.getLiveChatroom() != null) {
            roomResponse.getLiveChatroom().getId();
            targetId = "111";
            // startPush is called only inside onSuccess; a failed join tells the host and closes
            // the screen, whose preview would otherwise run with nothing broadcast.
            RongIM.getInstance().joinChatRoom(targetId, 0, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    isLoginRoom = true;
                    String pushUrl=roomResponse.getLiveInfo().getPushUrl();
                    // The return code is only logged; a non-zero result is neither retried nor
                    // shown to the user.
                    int rc = mLivePusher.startPush(pushUrl);
                    Log.e("startPush", "result code=" + rc);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    isLoginRoom = false;
                    Log.e("startPush", "joinChatRoom onError:" + errorCode);
                    showTipMsg("加入聊天室失败");
                    finish();
                }
            });
        } else {
            showTipMsg("用户数据异常");
            finish();
        }
    }

    @Override
    protected void initEvent() {
        // Registers this activity with EventBus so that onEvent receives ChatRoomMsgEvent posts.
        setOpenEventBus(true);
        mViewBinding.btnClose.setOnClickListener((v) -> {
            // The activity finishes only when stopPush returns 0; any other result leaves the
            // screen open and the button can be pressed again.
            int ret = mLivePusher.stopPush();
            if (ret == 0) {
                finish();
            }
        });
        mViewBinding.llInputLayout.setOnClickListener((v) -> {
            if (sendMsgPopup != null) {
                sendMsgPopup.show();
            }
        });
    }

    /**
     * Delivered on the main thread, so the helper and the views are touched only from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomMsgEvent event) {
        if (event.getMessage() != null) {
            // Drops messages while more than maxCacheCount are still queued for insertion, so a
            // burst cannot grow the queue without bound.
            if (liveMessageRecyclerHelper.getWillInsertList().size() > maxCacheCount) {
                //这个代码是当缓存消息大于maxcount时舍弃
                Log.e("dq", "缓冲区满了，丢弃掉");
            } else {
                liveMessageRecyclerHelper.prepareAsyncParseSpannable(event.getMessage());
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (mLivePusher != null) {
            // Called even if the close button already stopped the push; the camera and the
            // microphone that initData started are let go here too.
            mLivePusher.stopPush();
            mLivePusher.stopCamera();
            mLivePusher.stopMicrophone();
        }
        // The render view is released before super.onDestroy, and the helper and the span cache
        // are released after it.
        mViewBinding.pusherTxCloudView.onDestroy();
        super.onDestroy();
        liveMessageRecyclerHelper.destroy();
        // The span cache is a shared singleton and is cleared completely, not only of this room's
        // entries.
        ImageSpanCacheInstance.Companion.getInstance().clearAll();
    }
}
