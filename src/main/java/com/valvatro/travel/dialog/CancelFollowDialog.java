/*
 * Shows a bottom sheet asking the user to confirm cancelling a follow. The constructor inflates
 * the binding, sets it as content and routes both buttons to one click handler. Only the confirm
 * button runs the callback, and every click closes the sheet.
 */
package com.valvatro.travel.dialog;

import android.content.Context;
import android.view.View;

import com.valvatro.base.mvp.BaseBottomSheetDialog;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.DialogCancelFollowBinding;

public class CancelFollowDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    public interface CancelFollowCallback{
        void onCancelFollow();
    }

    private DialogCancelFollowBinding mViewBinding;
    private CancelFollowCallback cancelFollowCallback;
    public CancelFollowDialog(Context context, CancelFollowCallback cancelFollowCallback) {
        super(context);
        this.cancelFollowCallback = cancelFollowCallback;
        // The binding has to be inflated before setContentView, since its root is the content.
        mViewBinding = DialogCancelFollowBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.tvCancelFollow.setOnClickListener(this);
        mViewBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm view fires the callback; tv_cancel falls through to dismiss alone. A
        // null callback is allowed and just closes.
        if (viewId == R.id.tv_cancel_follow){
            if (cancelFollowCallback != null){
                cancelFollowCallback.onCancelFollow();
            }
        }
        dismiss();
    }
}
