/*
 * Shows a bottom comment input popup with a hint supplied by the caller. The send button hands the
 * trimmed text to the listener and closes the popup.
 */
package com.valvatro.travel.dialog.comment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CommentInputBottomPopup extends BottomPopupView {
    private EditText etComment;
    private SendCommentListener commentListener;

    private String hint;

    public CommentInputBottomPopup(Context context, String hint, SendCommentListener listener) {
        super(context);
        this.commentListener = listener;
        this.hint = hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etComment = findViewById(R.id.et_comment);
        // The hint is stored in the constructor and applied here, since the field is only looked
        // up once onCreate runs.
        etComment.setHint(hint);
        findViewById(R.id.send).setOnClickListener(v -> {
            String msg = etComment.getText().toString().trim();
            // Blank or whitespace-only input shows a prompt toast and keeps the popup open. Only a
            // non-empty message reaches the listener and dismisses the popup.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(getContext(), "请输入评论内容");
                return;
            }
            if (commentListener != null) {
                commentListener.onSend(msg);
            }
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video_comment_input;
    }

    public interface SendCommentListener {
        void onSend(String msg);
    }
}
