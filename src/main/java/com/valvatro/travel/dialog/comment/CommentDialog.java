/*
 * Bottom-sheet fragment that lists a video's comments page by page and posts top-level comments or
 * replies through CommentPresenter. The video id travels in the fragment arguments from
 * newInstance and is read in initData, which loads page 1. pageNo, currentCommentType and
 * currentParentCommentId are shared state: load-more raises pageNo, tapping an item's time view
 * switches the input to reply mode, and a successful post resets the mode and reloads from page 1.
 * Comment totals from the presenter go to an optional GetNewCommentCountCallback.
 */
package com.valvatro.travel.dialog.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseBottomDialogFragment;
import com.valvatro.base.utils.KeyBoardUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.CommentAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.DialogFragmentCommentBinding;
import com.valvatro.travel.dialog.share.ShareDialog;
import com.valvatro.travel.model.response.CommentResponse;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class CommentDialog extends BaseBottomDialogFragment<CommentPresenter> implements CommentContacts.View {
    private DialogFragmentCommentBinding mViewBinding;
    private long videoId;
    private CommentAdapter mAdapter;
    private final int COMMENT_PARENT = 0x01;
    private final int COMMENT_CHILD = 0x02;
    /**
     * The 1-based page last requested; the list callbacks compare it with 1 to tell a first load
     * from a load-more.
     */
    private int pageNo = 1;
    private int currentCommentType = COMMENT_PARENT;
    /**
     * -1 means there is no reply target; a real id is set only together with COMMENT_CHILD mode.
     */
    private long currentParentCommentId = -1;

    /**
     * Use this factory so the videoId argument exists; without it, initData reads the -1 default.
     */
    public static CommentDialog newInstance(long videoId) {
        CommentDialog fragment = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height; for example, 2400 px becomes 1600 px after the int
        // cast.
        attr.height = (int) (d.heightPixels * 0.667);

        window.setAttributes(attr);

        FrameLayout bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            if (layoutParams != null) {
                // The sheet container fills the window, and the 3000 px peek height with
                // STATE_EXPANDED makes the sheet open fully instead of stopping at a partial peek.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setPeekHeight(3000);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }

    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogFragmentCommentBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {

        mViewBinding.rlComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommentAdapter();
        mAdapter.bindToRecyclerView(mViewBinding.rlComments);
    }

    @Override
    protected void initData() {
        // -1 is the default returned when the argument is missing, which marks a dialog not
        // created through newInstance.
        videoId = getArguments().getLong("videoId", -1);
        if (videoId == -1) {
            showTipMsg("数据异常");
            dismiss();
        }
        mPresenter.getCommentList(videoId, pageNo);
    }

    @Override
    protected void initEvent() {
        mViewBinding.send.setOnClickListener(v -> {
            String comment = mViewBinding.etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showTipMsg("请输入评论内容");
                return;
            }
            // Top-level mode posts directly; reply mode posts only when a parent id has been
            // chosen, and otherwise the typed text simply stays in the box.
            if (currentCommentType == COMMENT_PARENT) {
                mPresenter.sendComment(videoId, comment);
            } else if (currentCommentType == COMMENT_CHILD) {
                if (currentParentCommentId != -1) {
                    mPresenter.sendReplayComment(videoId, currentParentCommentId, comment);
                }
            }

        });

        mAdapter.setOnLoadMoreListener(() -> {
            // pageNo moves forward before the request is sent; getCommentListFailed moves it back
            // if that request fails.
            pageNo += 1;
            mPresenter.getCommentList(videoId, pageNo);
        }, mViewBinding.rlComments);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentResponse.CommentListDTO item = (CommentResponse.CommentListDTO) adapter.getItem(position);
            if (item == null) return;
            // Only the time view starts a reply: the input is cleared, its hint shows the author's
            // nickname, and the keyboard opens.
            if (view.getId() == R.id.tv_time) {
                currentCommentType = COMMENT_CHILD;
                currentParentCommentId = item.getId();
                mViewBinding.etComment.setText("");
                mViewBinding.etComment.setHint("回复：" + item.getNickName());
                KeyBoardUtil.showKeyboard(mViewBinding.etComment);
            }
        });

        mAdapter.setCommentLongClickListener(commentUserId -> {
            // Shown through the child fragment manager, so the share dialog belongs to this dialog
            // fragment.
            ShareDialog.newInstance(3, commentUserId)
                    .show(getChildFragmentManager(), "showShare");
        });
    }

    @Override
    public void getCommentList(List<CommentResponse.CommentListDTO> list) {
        // A full page of PAGE_SIZE items keeps load-more open, while a shorter or null page
        // appends what arrived and ends paging; with a PAGE_SIZE of 10, a page of 7 appends 7 and
        // shows the end.
        if (pageNo > 1) {
            if (list != null && list.size() == Constants.PAGE_SIZE) {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            } else {
                if (list != null) {
                    mAdapter.addData(list);
                }
                mAdapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces the whole list, and re-enabling load-more undoes an earlier
            // loadMoreEnd once the list is reloaded.
            mAdapter.setNewData(list);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getCommentListFailed() {
        if (pageNo > 1) {
            // A failed first page leaves the current list untouched. A later one steps the page
            // back, so the retry asks for the same page again.
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void commentParentSuccess() {
        // Returns the input to top-level mode and reloads from page 1, so the new comment shows up
        // in a fresh list.
        currentCommentType = COMMENT_PARENT;
        currentParentCommentId = -1;
        mViewBinding.etComment.setText("");
        mViewBinding.etComment.setHint("说点什么呢...");
        KeyBoardUtil.hideKeyboard(mViewBinding.etComment);
        pageNo = 1;
        mPresenter.getCommentList(videoId, pageNo);
    }

    @Override
    public void commentChildSuccess() {
        // The same reset as commentParentSuccess: after a reply, the input goes back to top-level
        // mode and the list reloads from page 1.
        currentCommentType = COMMENT_PARENT;
        currentParentCommentId = -1;
        mViewBinding.etComment.setText("");
        mViewBinding.etComment.setHint("说点什么呢...");
        KeyBoardUtil.hideKeyboard(mViewBinding.etComment);
        pageNo = 1;
        mPresenter.getCommentList(videoId, pageNo);
    }

    private GetNewCommentCountCallback getNewCommentCountCallback;

    @Override
    public void setNewCount(long commentNum) {
        // A zero total is never forwarded, so the callback never receives 0.
        if (commentNum == 0) return;
        if (null != getNewCommentCountCallback) {
            getNewCommentCountCallback.onNewCount(commentNum);
        }
    }

    /**
     * Returns this so the callback can be chained onto newInstance before the dialog is shown.
     */
    public CommentDialog setNewCommentCountCallback(GetNewCommentCountCallback getNewCommentCountCallback) {
        this.getNewCommentCountCallback = getNewCommentCountCallback;
        return this;
    }

    public interface GetNewCommentCountCallback {
        void onNewCount(long num);
    }
}
