/*
 * Shows a bottom sheet of selectable live tags and reports the current selection on every change.
 * The tags are copied into the dialog's own list, so adding to or removing from the caller's list
 * later does not change what is shown.
 */
package com.valvatro.travel.dialog;

import android.content.Context;

import com.valvatro.travel.R;
import com.valvatro.travel.databinding.DialogSelectTagsBinding;
import com.valvatro.travel.model.response.LiveTagResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveTagsDialog extends BottomSheetDialog {
    private DialogSelectTagsBinding mViewBinding;
    private List<LiveTagResponse.LiveTagsDTO> data = new ArrayList<>();
    private OnLabelSelectChangeCallback onLabelSelectChangeCallback;

    public LiveTagsDialog(Context context, List<LiveTagResponse.LiveTagsDTO> dtoList, OnLabelSelectChangeCallback callback) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        this.onLabelSelectChangeCallback = callback;
        data.addAll(dtoList);
        init(context);
    }

    private void init(Context context) {
        mViewBinding = DialogSelectTagsBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        // Each label shows its tag's title.
        mViewBinding.imageLabels.setLabels(data, (label, position, tag) -> tag.getTitle());
        mViewBinding.imageLabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            // The selection is read back from the label view on each change. That way the header
            // count and the callback always get the full current set, not just the tag that was
            // toggled.
            List<LiveTagResponse.LiveTagsDTO> selectLabelDatas = mViewBinding.imageLabels.getSelectLabelDatas();
            mViewBinding.liveTags.setText(String.format("直播标签(%s/3)", selectLabelDatas.size()));
            if (onLabelSelectChangeCallback != null) {
                onLabelSelectChangeCallback.onLabelSelectChange(selectLabelDatas);
            }
        });
    }


    public interface OnLabelSelectChangeCallback {
        void onLabelSelectChange(List<LiveTagResponse.LiveTagsDTO> selectDatas);
    }

}
