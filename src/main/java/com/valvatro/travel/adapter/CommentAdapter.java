/*
 * Binds top-level comments, each with a nested list of replies shown by a child adapter created
 * during binding. Both levels share one praise toggle. The server request is sent first, built
 * from the state before the tap, and then the local flag and count are flipped and the row is
 * redrawn without waiting for a response. Long presses on comment text at either level go to the
 * single listener held by the outer adapter.
 */
package com.valvatro.travel.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.base.widget.MatchHeightListView;
import com.valvatro.travel.R;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.HttpUtils;
import com.valvatro.travel.model.request.PriseChildCommentRequest;
import com.valvatro.travel.model.request.PriseParentCommentRequest;
import com.valvatro.travel.model.response.CommentResponse;
import com.valvatro.travel.widget.CommentChildLoadMoreView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentResponse.CommentListDTO, BaseViewHolder> {

    /**
     * Optional; while it is unset, long presses on comment text are not consumed.
     */
    private CommentLongClickListener commentLongClickListener;

    public CommentAdapter() {
        super(R.layout.item_comment_layout);
    }

    public void setCommentLongClickListener(CommentLongClickListener commentLongClickListener) {
        this.commentLongClickListener = commentLongClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentResponse.CommentListDTO item) {
        ImageLoaderUtil.loadCircleAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv));
        // createTime is multiplied by 1000 before formatting, so it is taken as seconds (1,000
        // becomes 1,000,000 ms). The reply label is appended after the date.
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_content, item.getComment())
                .setText(R.id.dt_prise, item.getPraiseNum() + "")
                .setText(R.id.tv_time, DateUtil.ToYMD_bySymbolDivide(item.getCreateTime() * 1000L) + "    回复");

        DrawableTextView dtPrise = helper.getView(R.id.dt_prise);
        dtPrise.setLeftDrawable(item.isPraise() ? R.mipmap.ic_prise_y : R.mipmap.ic_prise_n);
        dtPrise.setOnClickListener(v -> {
            // Must run before the local flip: the request status comes from isPraise, so an
            // already praised comment sends 0 and an unpraised one sends 1.
            priseParentComment(item);
            //更新前端
            if (item.isPraise()) {
                // 原来是点过赞
                item.setPraise(false);
                // Optimistic update: a praised comment with a count of 5 drops to 4, and
                // notifyItemChanged redraws it with the unpraised icon.
                item.setPraiseNum(item.getPraiseNum() - 1);
            } else {
                item.setPraise(true);
                item.setPraiseNum(item.getPraiseNum() + 1);
            }
            notifyItemChanged(helper.getLayoutPosition());
        });
        // Reports taps on the time text through the adapter's item child click callback.
        helper.addOnClickListener(R.id.tv_time);

        //长按点击
        helper.getView(R.id.tv_content).setOnLongClickListener(v -> {
            if (commentLongClickListener != null) {
                // userId must be a numeric string here, or Long.parseLong throws
                // NumberFormatException. Returning true consumes the long press.
                commentLongClickListener.onCommentLongClick(Long.parseLong(item.getUserId()));
                return true;
            }
            return false;
        });

        MatchHeightListView rvComments = helper.getView(R.id.rl_child_comments);
        rvComments.setLayoutManager(new LinearLayoutManager(mContext));
        // A new child adapter is built on every bind around the item's child list. It keeps the
        // parent id so that praise requests for replies can name their parent.
        ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(item.getId(), item.getChildList());
        childCommentAdapter.bindToRecyclerView(rvComments);

        CommentChildLoadMoreView loadMoreView = helper.getView(R.id.comment_child_load_more);
        if (item.getChildList() != null && item.getChildList().size() == 10) {
            loadMoreView.setVisibility(View.GONE);
            // 查看更多回调
            loadMoreView.setLoadMoreCallback(new CommentChildLoadMoreView.LoadMoreCallback() {
                @Override
                public void onLoadMore() {
                }
            });
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞一级评论
     */
    private void priseParentComment(CommentResponse.CommentListDTO item) {
        PriseParentCommentRequest request = new PriseParentCommentRequest();
        request.setCommentId(item.getId());
        request.setVideoId(item.getVideoId());
        // Status 1 is sent when the comment is not yet praised and 0 when it is, matching the
        // toggle the tap is about to apply.
        request.setStatus(item.isPraise() ? 0 : 1);
        HttpUtils.onlyRequest(ApiManager.getApiService().priseParentComment(request), null);
    }

    /**
     * 点赞二级评论
     */
    private void priseChildComment(long parentCommentId, CommentResponse.CommentListDTO.ChildListDTO item) {
        PriseChildCommentRequest request = new PriseChildCommentRequest();
        request.setCommentId(item.getId());
        request.setVideoId(item.getVideoId());
        request.setStatus(item.isPraise() ? 0 : 1);
        // Praise requests for replies also carry the top-level comment id that was given to
        // ChildCommentAdapter.
        request.setParentCommentId(parentCommentId);
        HttpUtils.onlyRequest(ApiManager.getApiService().priseChildComment(request), null);
    }


    /**
     * Renders the replies of one top-level comment. As an inner class, it can call the outer
     * priseChildComment and share the outer long-press listener.
     */
    class ChildCommentAdapter extends BaseQuickAdapter<CommentResponse.CommentListDTO.ChildListDTO, BaseViewHolder> {

        private long parentCommentId;

        public ChildCommentAdapter(long parentCommentId, List<CommentResponse.CommentListDTO.ChildListDTO> data) {
            super(R.layout.item_comment_child_layout, data);
            this.parentCommentId = parentCommentId;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentResponse.CommentListDTO.ChildListDTO item) {
            ImageLoaderUtil.loadCircleAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv));
            // Unlike top-level rows, the reply timestamp has no reply label appended.
            helper.setText(R.id.tv_name, item.getNickName())
                    .setText(R.id.tv_content, item.getComment())
                    .setText(R.id.dt_prise, item.getPraiseNum() + "")
                    .setText(R.id.tv_time, DateUtil.ToYMD_bySymbolDivide(item.getCreateTime() * 1000L));

            DrawableTextView dtPrise = helper.getView(R.id.dt_prise);
            dtPrise.setLeftDrawable(item.isPraise() ? R.mipmap.ic_prise_y : R.mipmap.ic_prise_n);
            dtPrise.setOnClickListener(v -> {
                // Same order as top-level praise: the request is built from the current state
                // first, then the local flip happens and only this reply row is redrawn.
                priseChildComment(parentCommentId, item);
                if (item.isPraise()) {
                    // 原来是点过赞
                    item.setPraise(false);
                    item.setPraiseNum(item.getPraiseNum() - 1);
                } else {
                    item.setPraise(true);
                    item.setPraiseNum(item.getPraiseNum() + 1);
                }
                notifyItemChanged(helper.getLayoutPosition());
            });
            helper.addOnClickListener(R.id.tv_time);
            //长按点击
            helper.getView(R.id.tv_content).setOnLongClickListener(v -> {
                if (commentLongClickListener != null) {
                    commentLongClickListener.onCommentLongClick(Long.parseLong(item.getUserId()));
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Receives the comment author's user id, parsed from the item's string id, when comment text
     * is long-pressed.
     */
    public interface CommentLongClickListener {
        void onCommentLongClick(long commentUserId);
    }
}
