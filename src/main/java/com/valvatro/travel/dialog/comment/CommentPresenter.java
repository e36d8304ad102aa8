/*
 * Turns the comment contract calls into ApiService requests and reports each result back to the
 * attached view. Each list load asks for PAGE_SIZE items of the given page and, on success, passes
 * the comment total before the page itself. Both posting methods call saveComment and differ only
 * in whether a parent comment id is set on the request.
 */
package com.valvatro.travel.dialog.comment;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.GetCommentListRequest;
import com.valvatro.travel.model.request.SendCommentRequest;
import com.valvatro.travel.model.response.CommentResponse;

public class CommentPresenter extends BasePresenter<CommentContacts.View> implements CommentContacts.Presenter {
    @Override
    public void getCommentList(long videoId, int pageNo) {
        GetCommentListRequest request = new GetCommentListRequest();
        request.setVideoId(videoId);
        request.setCurrentPage(pageNo);
        request.setPageSize(Constants.PAGE_SIZE);
        ApiManager.getApiService().getCommentList(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CommentResponse>(this, false) {
                    @Override
                    protected void onSuccess(CommentResponse s) {
                        // setNewCount runs first, so the count callback fires before the list is
                        // updated.
                        mView.setNewCount(s.getCommentNum());
                        mView.getCommentList(s.getCommentList());
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        // The view decides what a failure means; CommentDialog rolls pageNo back
                        // only for pages after the first.
                        mView.getCommentListFailed();
                    }
                });
    }

    @Override
    public void sendComment(long videoId, String comment) {
        SendCommentRequest request = new SendCommentRequest();
        request.setVideoId(videoId);
        request.setComment(comment);
        ApiManager.getApiService().saveComment(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        mView.commentParentSuccess();
                    }

                    // A failed post reaches no view method, so the dialog keeps its text and its
                    // reply mode unchanged.
                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    @Override
    public void sendReplayComment(long videoId, long parentCommentId, String comment) {
        SendCommentRequest request = new SendCommentRequest();
        request.setVideoId(videoId);
        // The parent id is what makes this request a reply; sendComment never sets it.
        request.setParentCommentId(parentCommentId);
        request.setComment(comment);
        ApiManager.getApiService().saveComment(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        // On success the dialog leaves reply mode and reloads from page 1 through
                        // commentChildSuccess.
                        mView.commentChildSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }
}
