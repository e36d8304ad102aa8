/*
 * Shows a bottom sheet for choosing a gender and reports the choice as an integer code. All four
 * option views share one click handler. Man maps to 1, woman to 0 and hide to 3; the cancel view
 * reports nothing. The sheet is dismissed after every click.
 */
package com.valvatro.travel.dialog;

import android.content.Context;
import android.view.View;

import com.valvatro.travel.R;
import com.valvatro.travel.databinding.DialogSelectSexBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SelectSexDialog extends BottomSheetDialog implements View.OnClickListener  {

    public interface SexSelectCallback {
        void onSexSelect(int sex);
    }

    private DialogSelectSexBinding mViewBinding;
    private SexSelectCallback sexSelectCallback;

    public SelectSexDialog(Context context, SexSelectCallback sexSelectCallback) {
        super(context);
        this.sexSelectCallback = sexSelectCallback;
        mViewBinding = DialogSelectSexBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.tvMan.setOnClickListener(this);
        mViewBinding.tvWoman.setOnClickListener(this);
        mViewBinding.tvHide.setOnClickListener(this);
        mViewBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The codes are fixed here: tv_man gives 1, tv_woman 0, tv_hide 3; any other id, such as
        // tv_cancel, sends no callback.
        if (viewId == R.id.tv_man){
            if (sexSelectCallback != null){
                sexSelectCallback.onSexSelect(1);
            }
        }else if (viewId == R.id.tv_woman){
            if (sexSelectCallback != null){
                sexSelectCallback.onSexSelect(0);
            }
        }else if (viewId == R.id.tv_hide){
            if (sexSelectCallback != null){
                sexSelectCallback.onSexSelect(3);
            }
        }
        // Runs for every clicked view, including after a null callback.
        dismiss();
    }
}
