/*
 * Bottom-sheet dialog for forwarding one video, passed in as an argument, to friends, to WeChat,
 * or to the owner's pin and delete actions. The presenter loads the friend list into a horizontal
 * row. Selecting friends swaps the "more share" row for a send panel. Send posts a video card to
 * each selected friend through Rong IM, and each successful send records a forward and adds the
 * optional note as text. The WeChat buttons build ShareSDK video params with a share link and
 * record a forward. The dialog must be built through newInstance, because initView and the report
 * button read getArguments() without a null check.
 */
package com.valvatro.travel.dialog.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valvatro.base.mvp.BaseBottomDialogFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.adapter.ShareSelectFriendAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.DialogShareBottomBinding;
import com.valvatro.travel.im.message.VideoMessageContent;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;
import com.valvatro.travel.model.response.FriendListResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 视频转发dialog
 */
public class VideoForwardDialog extends BaseBottomDialogFragment<SharePresenter> implements ShareContacts.View {
    /**
     * Holds the loaded friends and the current selection; the send button reads getSelectList()
     * from it.
     */
    private ShareSelectFriendAdapter mAdapter;
    /**
     * Page passed to the presenter; the result handlers treat 1 as a fresh list and any larger
     * value as a page to append.
     */
    private int pageNo = 1;
    DialogShareBottomBinding mViewBinding;
    /**
     * Video read from the "videoBean" argument in initView; send and both WeChat shares do nothing
     * with it when it is null.
     */
    VideoListResponse bean;

    /**
     * Optional owner-action handler; when it is null, the pin button only dismisses and the delete
     * button shows no confirmation.
     */
    private WorksHandleCallback worksHandleCallback;

    /**
     * Leaves out "isShowVideo", so initView defaults it to false and the pin/delete row stays
     * hidden.
     */
    public static VideoForwardDialog newInstance(int type, long reportObject, VideoListResponse responses) {
        VideoForwardDialog dialog = new VideoForwardDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("reportObject", reportObject);
        bundle.putSerializable("videoBean", responses);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * isUserVideo is stored as "isShowVideo" and shows the pin/delete row with a pin label
     * matching the video's state.
     */
    public static VideoForwardDialog newInstance(int type, long reportObject, boolean isUserVideo, VideoListResponse responses) {
        VideoForwardDialog dialog = new VideoForwardDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("reportObject", reportObject);
        bundle.putBoolean("isShowVideo", isUserVideo);
        bundle.putSerializable("videoBean", responses);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance before show().
     */
    public VideoForwardDialog setWorksHandleCallback(WorksHandleCallback worksHandleCallback) {
        this.worksHandleCallback = worksHandleCallback;
        return this;
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogShareBottomBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initData() {
        // Requests the first page; the reply arrives in getFriendList or getFriendListFailed.
        mPresenter.getFriendList(pageNo);
    }

    @Override
    protected void initView() {
        boolean isUserVideo = getArguments().getBoolean("isShowVideo", false);
        mViewBinding.llUserVideoLayout.setVisibility(isUserVideo ? View.VISIBLE : View.GONE);
        bean = (VideoListResponse) getArguments().getSerializable("videoBean");
        if (bean != null) {
            ImageLoaderUtil.loadImage(getActivity(), bean.getCoverPhotoUrl(), mViewBinding.ivConvert);
            if (isUserVideo) {
                int topStatus = bean.getTopStatus();
                // A topStatus of 1 gives the label that offers unpinning; any other value offers
                // pinning.
                mViewBinding.dtTopVideo.setText(topStatus == 1 ? "取消置顶" : "置顶");
            }
        }
        mViewBinding.rlFriend.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mAdapter = new ShareSelectFriendAdapter();
        // Binding the adapter to the list lets the load-more calls in getFriendList act on this
        // row.
        mAdapter.bindToRecyclerView(mViewBinding.rlFriend);
    }

    @Override
    protected void initEvent() {
        mViewBinding.dtClose.setOnClickListener(v -> dismiss());
        mViewBinding.dtReport.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReportTypeActivity.class);
            // The report screen gets -1 for any argument that is absent.
            intent.putExtra("reportObject", getArguments().getLong("reportObject", -1));
            intent.putExtra("type", getArguments().getInt("type", -1));
            startActivity(intent);
        });
        //置顶
        mViewBinding.dtTopVideo.setOnClickListener(v -> {
            if (worksHandleCallback != null) {
                worksHandleCallback.onTop();
            }
            dismiss();
        });
        //删除视频
        mViewBinding.dtDeleteVideo.setOnClickListener(v -> {
            if (worksHandleCallback != null) {
                // The popup is built on the host activity rather than on this dialog, which
                // dismisses right after; onDelete runs only when the user confirms.
                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("温馨提示", "是否删除该视频？", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        worksHandleCallback.onDelete();
                    }
                }, null, false).show();
            }
            dismiss();
        });
        //底部分享列表
        mAdapter.setSelectFriendCallback(count -> {
            if (count == 0) {
                mViewBinding.etLeaveMessage.setText("");
                mViewBinding.btnSend.setText("发送");
                mViewBinding.clSend.setVisibility(View.GONE);
                mViewBinding.hsvMoreShare.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.clSend.setVisibility(View.VISIBLE);
                mViewBinding.hsvMoreShare.setVisibility(View.GONE);
                mViewBinding.btnSend.setText(String.format("发送(%s)", count));
            }
        });
        mViewBinding.btnSend.setOnClickListener(v -> {
            if (bean != null) {
                // One content object is reused for every recipient.
                VideoMessageContent messageContent = new VideoMessageContent(bean);
                for (FriendListResponse response : mAdapter.getSelectList()) {
                    // Each message goes to a private conversation keyed by the friend's user id as
                    // a string.
                    Message msg = Message.obtain(String.valueOf(response.getUserId()), Conversation.ConversationType.PRIVATE, messageContent);
                    // Sends are asynchronous, one callback per friend; attach and error are
                    // ignored.
                    IMCenter.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            //发送成功生成转播记录
                            CommonUtil.forwardVideoRecord(bean.getId());
                            // The note is read when each send succeeds, so it follows the video
                            // card and only reaches friends whose send worked; blank notes are
                            // skipped. Three successes record three forwards.
                            String leaveMessage = mViewBinding.etLeaveMessage.getText().toString().trim();
                            if (!TextUtils.isEmpty(leaveMessage)) {
                                CommonUtil.sendTxtMessage(response.getUserId(), leaveMessage);
                            }
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
            // Dismisses as soon as the sends are queued; their callbacks still run afterwards.
            dismiss();
        });
        mViewBinding.btnFriendMore.setOnClickListener(v -> {
            // Opens the full friend picker as a child dialog for the same video.
            ShareFriendListDialog.newInstance(bean).show(getChildFragmentManager(), "showFriendList");
        });
        //微信好友
        mViewBinding.dtWechat.setOnClickListener(v -> {
            shareWechat();
        });
        //朋友圈
        mViewBinding.dtWechatFriendShip.setOnClickListener(v -> {
            shareWechatShip();
        });
    }

    /**
     * Shares to a WeChat chat: the title is the description, the text is play and like counts on
     * two lines, and the cover is the image. The forward is recorded right after share() is
     * called, whatever the share's outcome.
     */
    private void shareWechat() {
        if (bean == null) return;
        String userName = LoginUserInfo.getLoginUserName();
        // Dereferences the login info and its app user, so a logged-in user is required.
        String avatar = LoginUserInfo.getLoginInfo().getAppUser().getAvatar();

        Platform platformWechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_VIDEO);
        sp.setTitle(bean.getVideoDesc());
        sp.setText(String.format("播放量:%s\r\n点赞量:%s", bean.getPlayerNum(), bean.getPraiseNum()));
        sp.setImageUrl(bean.getCoverPhotoUrl());
        // Uri.encode escapes the nickname and avatar, so spaces or '&' cannot break the query; "a
        // b" becomes "a%20b".
        sp.setUrl("http://share.example/" + String.format("/#/shareVideo?videoId=%s&nickName=%s&avatar=%s", bean.getId(), Uri.encode(userName), Uri.encode(avatar)));

        platformWechat.share(sp);

        CommonUtil.forwardVideoRecord(bean.getId());

        dismiss();
    }

    /**
     * Same steps as shareWechat, but targets WeChat Moments.
     */
    private void shareWechatShip() {
        if (bean == null) return;
        String userName = LoginUserInfo.getLoginUserName();
        String avatar = LoginUserInfo.getLoginInfo().getAppUser().getAvatar();

        Platform platformWechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_VIDEO);
        sp.setTitle(bean.getVideoDesc());
        sp.setText(String.format("播放量:%s\r\n点赞量:%s", bean.getPlayerNum(), bean.getPraiseNum()));
        sp.setImageUrl(bean.getCoverPhotoUrl());
        sp.setUrl("http://share.example/" + String.format("/#/shareVideo?videoId=%s&nickName=%s&avatar=%s", bean.getId(), Uri.encode(userName), Uri.encode(avatar)));

        platformWechat.share(sp);

        CommonUtil.forwardVideoRecord(bean.getId());

        dismiss();
    }

    @Override
    public void getFriendList(List<FriendListResponse> data) {
        // An appended page that is null or shorter than Constants.PAGE_SIZE ends load-more. With a
        // page size of 20, a page of 7 items is appended and loading stops; a full page of 20 is
        // appended and more may load.
        if (pageNo > 1) {
            if (data == null || data.size() != Constants.PAGE_SIZE) {
                if (data != null) {
                    mAdapter.addData(data);
                }
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            }
        } else {
            // The first page replaces the list, and load-more is turned on.
            mAdapter.setNewData(data);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getFriendListFailed() {
        // A failed first page leaves the list as it was; only a failed later page marks load-more
        // as failed.
        if (pageNo > 1) {
            mAdapter.loadMoreFail();
        }
    }


    /**
     * Owner actions raised by the pin and delete buttons.
     */
    public interface WorksHandleCallback{
        //置顶
        void onTop();
        //删除
        void onDelete();
    }
}
