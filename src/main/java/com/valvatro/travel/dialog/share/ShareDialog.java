/*
 * Bottom-sheet share dialog with close and report actions. newInstance stores the report type and
 * target id in the arguments. The report button copies both into the Intent for ReportTypeActivity
 * and then dismisses the dialog.
 */
package com.valvatro.travel.dialog.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseBottomDialogFragment;
import com.valvatro.travel.databinding.DialogShareBottomBinding;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;
import com.valvatro.travel.model.response.FriendListResponse;

import java.util.List;

/***
 * 分享弹层
 */
public class ShareDialog extends BaseBottomDialogFragment<SharePresenter> implements ShareContacts.View {
    private DialogShareBottomBinding mViewBinding;

    /**
     * type and reportObject are read back only when the report button is pressed.
     */
    public static ShareDialog newInstance(int type, long reportObject) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("reportObject", reportObject);
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = DialogShareBottomBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mViewBinding.dtClose.setOnClickListener(view -> {
            dismiss();
        });
        mViewBinding.dtReport.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ReportTypeActivity.class);
            // The -1 defaults apply only when the arguments lack these keys, which happens when
            // the dialog is built without newInstance.
            intent.putExtra("reportObject", getArguments().getLong("reportObject", -1L));
            intent.putExtra("type", getArguments().getInt("type", -1));
            startActivity(intent);
            // Dismissing after startActivity closes the sheet, so it is not still showing when the
            // user comes back.
            dismiss();
        });
    }



    @Override
    public void getFriendList(List<FriendListResponse> listResponseList) {

    }

    @Override
    public void getFriendListFailed() {

    }
}
