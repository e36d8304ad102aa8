/*
 * Lists friends in a paged bottom sheet and sends a shared video to a chosen friend as a private
 * IM message. newInstance puts the video in the arguments, and initData reads it back, builds the
 * message content and asks the presenter for page 1. The presenter answers through getFriendList
 * or getFriendListFailed. pageNo is shared by the load-more listener and these callbacks, and it
 * decides whether a result replaces the list or is appended.
 */
package com.valvatro.travel.dialog.share;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseBottomDialogFragment;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.ShareFriendListAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.DialogShareFriendListBinding;
import com.valvatro.travel.im.message.VideoMessageContent;
import com.valvatro.travel.model.response.FriendListResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class ShareFriendListDialog extends BaseBottomDialogFragment<SharePresenter> implements ShareContacts.View {
    private DialogShareFriendListBinding mViewBinding;
    ShareFriendListAdapter mAdapter;
    VideoListResponse bean;

    /**
     * Pages count from 1. The value is raised before each load-more request, so the callbacks see
     * the page just asked for.
     */
    private int pageNo = 1;

    public static ShareFriendListDialog newInstance(VideoListResponse bean) {
        ShareFriendListDialog fragment = new ShareFriendListDialog();
        Bundle args = new Bundle();
        args.putSerializable("videoBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    private VideoMessageContent videoMessageContent;
    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogShareFriendListBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        mViewBinding.rlFriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ShareFriendListAdapter();
        mAdapter.bindToRecyclerView(mViewBinding.rlFriend);
    }

    @Override
    protected void initData() {
        bean = (VideoListResponse) getArguments().getSerializable("videoBean");
        // Without a video in the arguments no message content is built, and share clicks then do
        // nothing.
        if(bean != null){
            videoMessageContent = new VideoMessageContent(bean);
        }
        mPresenter.getFriendList(pageNo);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FriendListResponse item = (FriendListResponse)adapter.getItem(position);
            if(item != null){
                if(view.getId() == R.id.btn_share){
                    if(videoMessageContent == null) return;
                    // The friend's numeric user id becomes the target id of a private
                    // conversation.
                    Message message = Message.obtain(String.valueOf(item.getUserId()) , Conversation.ConversationType.PRIVATE, videoMessageContent);
                    IMCenter.getInstance().sendMessage(message,
                            null,
                            null,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // Only the first successful share per friend records the
                                    // forward and refreshes that row. Later shares still send the
                                    // message but skip the record.
                                    if(!item.isShared()){
                                        // 分享统计记录
                                        CommonUtil.forwardVideoRecord(bean.getId());
                                        item.setShared(true);
                                        // position is the one captured at click time, so the
                                        // refresh targets the row that was tapped.
                                        mAdapter.notifyItemChanged(position);
                                    }
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                }
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            pageNo++;
            mPresenter.getFriendList(pageNo);
        }, mViewBinding.rlFriend);
        mViewBinding.dtClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void getFriendList(List<FriendListResponse> friendList) {
        // For pages after the first, a batch of exactly 20 keeps load-more going. Anything else,
        // including null or empty, appends what came and ends loading; for example, a second page
        // of 7 friends is added and load-more stops.
        if(pageNo > 1){
            if(friendList == null || friendList.size() != Constants.PAGE_SIZE){
                if(friendList != null){
                    mAdapter.addData(friendList);
                }
                mAdapter.loadMoreEnd();
                return;
            }
            mAdapter.addData(friendList);
            mAdapter.loadMoreComplete();
            return;
        }
        // Page 1 replaces the list and turns load-more on, even if it holds fewer than 20 items.
        mAdapter.setNewData(friendList);
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void getFriendListFailed() {
        // A failed first page changes nothing on screen. Only later pages mark the load-more
        // footer as failed, and step the page back so the retry asks for the same page again.
        if(pageNo > 1){
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }
}
