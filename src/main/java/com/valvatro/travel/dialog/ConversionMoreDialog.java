/*
 * Shows a bottom sheet with report and cancel actions for one user. The constructor builds the
 * view from its binding and sends both buttons to one click handler. That handler opens the report
 * screen for the stored user id, then closes the sheet.
 */
package com.valvatro.travel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvatro.base.mvp.BaseBottomSheetDialog;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.DialogConversionMoreBinding;
import com.valvatro.travel.main.home.report.type.ReportTypeActivity;

public class ConversionMoreDialog extends BaseBottomSheetDialog implements View.OnClickListener{
    private DialogConversionMoreBinding mViewBinding;
    private Context context;
    private long userId;

    public ConversionMoreDialog(Context context, long userId) {
        super(context);
        this.context = context;
        this.userId = userId;
        mViewBinding = DialogConversionMoreBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.tvCancel.setOnClickListener(this);
        mViewBinding.tvReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the report button starts the activity. Cancel, and any other view, falls through to
        // dismiss, so the sheet closes either way.
        if(v.getId() == R.id.tv_report){
            Intent intent = new Intent(context, ReportTypeActivity.class);
            intent.putExtra("reportObject", userId);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
        dismiss();
    }
}
