/*
 * Plays a live stream next to a chat room. initView builds the send-message popup, the chat list
 * driven by LiveMessageRecyclerHelper, and the player. initData then reads the "liveBean" extra,
 * starts playback, fills the host header and joins the chat room. Incoming ChatRoomMsgEvent
 * messages, and messages this user sent successfully, both go through the helper's async spannable
 * parsing before they appear. The isLoginRoom flag, written by the join callback, gates sending.
 * onDestroy stops the player, drops the chat room listener and releases the helper and the shared
 * image span cache.
 */
package com.valvatro.travel.tx.live.puller;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dq.livemessage.ImageSpanCacheInstance;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.adapter.LiveChatRoomAdapter;
import com.valvatro.travel.databinding.ActivityLivePullBinding;
import com.valvatro.travel.dialog.LiveSendMsgDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChatRoomMsgEvent;
import com.valvatro.travel.model.response.VideoListResponse;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePullActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {
    private ActivityLivePullBinding mViewBinding;
    private V2TXLivePlayer mLivePlayer;
    private VideoListResponse liveBean;
    private String targetId;
    private LiveChatRoomAdapter liveChatRoomAdapter;
    private BaseQuickAdapter<ChatRoomMemberInfo, BaseViewHolder> memberAdapter;
    /**
     * Set to true only in joinChatRoom's onSuccess and to false in its onError. The send handler
     * checks it, so nothing is sent before the join succeeds.
     */
    private boolean isLoginRoom;
    private BasePopupView sendMsgPopup;
    private RecyclerView recyclerView;
    /**
     * Limit that onEvent checks against the helper's pending-insert list. A message is dropped
     * only when the list already holds more than 20, so a size of exactly 20 still accepts one
     * more, which allows up to 21 pending.
     */
    private int maxCacheCount = 20;

    /**
     * Owns the message list that the chat adapter displays, and also tracks the unread count.
     */
    LiveMessageRecyclerHelper<Message> liveMessageRecyclerHelper;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityLivePullBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }


    @Override
    protected void initView() {
        // Draws the layout under a transparent status bar (fitWindow false), so the video can fill
        // the screen.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(false)
                .color(Color.TRANSPARENT)
                .light(false)
                .apply();
        hideTitle();
        // The popup is built once and kept after dismiss (isDestroyOnDismiss false), so the input
        // click in initEvent reopens the same instance.
        sendMsgPopup = new XPopup.Builder(this).autoOpenSoftInput(true)
                .isViewMode(true)
                .isDestroyOnDismiss(false)
                .asCustom(new LiveSendMsgDialog(this, msg -> {
                    // When there is no target id or the join has not succeeded, nothing is sent.
                    // Because dismiss sits inside this check, the popup also stays open.
                    if (!TextUtils.isEmpty(targetId) && isLoginRoom) {
                        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
                        TextMessage textMessage = TextMessage.obtain(msg);
                        // Attaches the sender's id, name and avatar to the message. This needs
                        // getLoginInfo().getAppUser() to be non-null.
                        textMessage.setUserInfo(new UserInfo(LoginUserInfo.getLoginUserId(), LoginUserInfo.getLoginUserName(), Uri.parse(LoginUserInfo.getLoginInfo().getAppUser().getAvatar())));
                        Message message = Message.obtain(targetId, conversationType, textMessage);
                        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // A message this user sent enters the local list only after the
                                // send reports success. On error it is never shown.
                                liveMessageRecyclerHelper.prepareAsyncParseSpannable(message);
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        // The popup closes as soon as the send is issued, without waiting for the
                        // send callback.
                        sendMsgPopup.dismiss();
                    }
                }));
        liveMessageRecyclerHelper = new LiveMessageRecyclerHelper<>(this);
        recyclerView = mViewBinding.rlChatRoom;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the helper's own list, so items the helper inserts show up in the
        // RecyclerView directly.
        liveChatRoomAdapter = new LiveChatRoomAdapter(liveMessageRecyclerHelper.getList());
        liveChatRoomAdapter.bindToRecyclerView(recyclerView);
        liveMessageRecyclerHelper.setRecyclerView(recyclerView);
        liveMessageRecyclerHelper.setUnreadTipsView(mViewBinding.unreadTv);
        liveMessageRecyclerHelper.setDiffRefreshDuration(600);
        liveMessageRecyclerHelper.setMessageRecyclerHelperListener(new LiveMessageRecyclerHelper.LiveMessageRecyclerHelperListener<Message>() {
            @Override
            public void asyncParseSpannableString(Message model) {

            }

            @Override
            public void unreadMessageCountUpdate(int count) {
                // Builds the unread hint from the count. For example, a count of 5 shows "还有5条未读".
                mViewBinding.unreadTv.setText("还有" + count + "条未读");
            }
        });
        // The player and its render view are set up here, before initData calls startLivePlay.
        mLivePlayer = new V2TXLivePlayerImpl(this);
        mLivePlayer.setRenderView(mViewBinding.pusherTxCloudView);
        mViewBinding.rlAudience.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        // The extra must be a VideoListResponse stored under "liveBean". If it is missing, the
        // user sees a tip and the activity finishes, and the return keeps playback and the chat
        // join from starting.
        liveBean = (VideoListResponse) getIntent().getSerializableExtra("liveBean");

        if (liveBean == null) {
            showTipMsg("用户数据异常");
            finish();
            return;
        }
        //1、初始化直播内容
        ImageLoaderUtil.loadImage(this, liveBean.getCoverPhotoUrl(), mViewBinding.ivCovert);
        mLivePlayer.startLivePlay(liveBean.getVideoUrl());
        ImageLoaderUtil.loadAvatar(this, liveBean.getAvatar(), mViewBinding.ivAvatar);
        mViewBinding.tvNickname.setText(liveBean.getNickName());
        // The follow tag is hidden when the viewer already follows the host.
        mViewBinding.ivFocusTag.setVisibility(liveBean.isFollow() ? View.GONE : View.VISIBLE);

        // Every viewer joins this same fixed room id, whatever liveBean contains.
        targetId = "111";

        //融云加入聊天室
        RongIM.getInstance().joinChatRoom(targetId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isLoginRoom = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isLoginRoom = false;
                Log.e("startPush", "joinChatRoom onError:" + errorCode);
            }
        });

        //2、获取聊天室人员列表
        RongChatRoomClient.getInstance().getChatRoomInfo(targetId, 3, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, new IRongCoreCallback.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                chatRoomInfo.getMemberInfo();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }
        });
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mViewBinding.btnClose.setOnClickListener(v -> {
            // The room is quit before finishing; the activity closes whether the quit succeeds or
            // fails, as when the room was never joined.
            RongChatRoomClient.getInstance().quitChatRoom(targetId, new IRongCoreCallback.OperationCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
                    finish();
                }
            });
        });

        // Reopens the popup that initView kept alive.
        mViewBinding.llInputLayout.setOnClickListener(v -> {
            if (sendMsgPopup != null) {
                sendMsgPopup.show();
            }
        });

        // The listener is registered on the client class rather than on this instance, and every
        // callback is left empty; onDestroy takes it off again.
        RongChatRoomClient.setChatRoomAdvancedActionListener(new RongChatRoomClient.ChatRoomAdvancedActionListener() {

            @Override
            public void onQuited(String s) {

            }

            @Override
            public void onError(String s, IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }

            @Override
            public void onReset(String s) {

            }

            @Override
            public void onJoining(String s) {

            }

            @Override
            public void onJoined(String s) {

            }

            @Override
            public void onDestroyed(String s, IRongCoreEnum.ChatRoomDestroyType chatRoomDestroyType) {

            }
        });
    }

    /**
     * Runs on the main thread because it changes the helper's list, which backs the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomMsgEvent event) {
        if (event.getMessage() != null) {
            // When the pending-insert list is over the limit, the incoming message is only logged
            // and discarded.
            if (liveMessageRecyclerHelper.getWillInsertList().size() > maxCacheCount) {
                Log.e("dq", "缓冲区满了，丢弃掉");
            } else {
                liveMessageRecyclerHelper.prepareAsyncParseSpannable(event.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the render view is destroyed, so the player no longer draws into
        // it.
        mLivePlayer.stopPlay();
        mViewBinding.pusherTxCloudView.onDestroy();
        RongChatRoomClient.setChatRoomAdvancedActionListener(null);
        super.onDestroy();
        // The helper is released after super.onDestroy. The image span cache is a shared instance,
        // so clearAll empties it for every user of that cache.
        liveMessageRecyclerHelper.destroy();
        ImageSpanCacheInstance.Companion.getInstance().clearAll();
    }
}
