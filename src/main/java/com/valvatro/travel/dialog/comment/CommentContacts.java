/*
 * MVP contract for the comment sheet: CommentPresenter implements Presenter to load pages and post
 * comments, and CommentDialog implements View to receive pages, load failures, post successes and
 * the comment total.
 */
package com.valvatro.travel.dialog.comment;

import com.valvatro.base.mvp.BaseView;
import com.valvatro.travel.model.response.CommentResponse;

import java.util.List;

public interface CommentContacts {

    interface View extends BaseView {
        void getCommentList(List<CommentResponse.CommentListDTO> list);

        void getCommentListFailed();

        void commentParentSuccess();

        void commentChildSuccess();

        void setNewCount(long commentNum);

    }

    interface Presenter {
        void getCommentList(long videoId, int pageNo);

        void sendComment(long videoId, String comment);

        void sendReplayComment(long videoId, long parentCommentId, String comment);
    }

}
