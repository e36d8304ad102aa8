/*
 * Screen where the user describes and submits a report: it reads the report target, type and
 * reason from the launching Intent into a ReportRequest, shows the description length, requires a
 * photo chosen or taken through SetPhotoDialog, and hands the request and local image path to the
 * presenter. The screen closes when the presenter reports success.
 */
package com.valvatro.travel.main.home.report;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityReportBinding;
import com.valvatro.travel.dialog.SetPhotoDialog;
import com.valvatro.travel.model.entity.ReportTypeEntity;
import com.valvatro.travel.model.request.ReportRequest;

public class ReportActivity extends BaseActivity<ReportPresenter> implements ReportContacts.View {
    /**
     * Local path of the chosen or captured photo; null until one is picked, which blocks
     * submission.
     */
    String localCovertPath;
    ActivityReportBinding mViewBing;
    /**
     * Filled in two stages: target, type and charge in initData, and content at submit time.
     */
    private ReportRequest reportRequest = new ReportRequest();

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBing = ActivityReportBinding.inflate(getLayoutInflater());
        return mViewBing;
    }

    @Override
    protected void initView() {
        setTitle("举报描述");
    }

    @Override
    protected void initData() {
        ReportTypeEntity reportTypeEntity = (ReportTypeEntity) getIntent().getSerializableExtra("reportTypeEntity");
        long reportObject = getIntent().getLongExtra("reportObject", -1);
        int type = getIntent().getIntExtra("type", -1);
        // -1 is the default when an extra is absent, so any missing value shows a tip and ends the
        // screen before the UI is filled.
        if (reportTypeEntity == null || reportObject == -1 || type == -1) {
            showTipMsg("数据异常");
            finish();
            return;
        }
        mViewBing.tvReasonType.setText(reportTypeEntity.getType());
        reportRequest.setReportObject(reportObject);
        reportRequest.setType(type);
        // The reason's child type goes into the charge field, while its type text is what the user
        // sees.
        reportRequest.setCharge(reportTypeEntity.getChildType());


    }

    @Override
    protected void initEvent() {
        mViewBing.etReasonDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200 after each edit, e.g. 37 characters show
                // 37/200.
                mViewBing.tvCount.setText(s.length() + "/200");
            }
        });
        mViewBing.ivAdd.setOnClickListener(v -> {
            // Picking from the gallery and taking a new photo are handled alike: the path is kept
            // and previewed in the add button itself.
            SetPhotoDialog photoDialog = new SetPhotoDialog(this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localCovertPath = filePath;
                    ImageLoaderUtil.loadImage(ReportActivity.this, filePath, mViewBing.ivAdd);
                }

                @Override
                public void takePhoto(String filePath) {
                    localCovertPath = filePath;
                    ImageLoaderUtil.loadImage(ReportActivity.this, filePath, mViewBing.ivAdd);
                }
            }, false);
            photoDialog.show();
        });
        mViewBing.btnReport.setOnClickListener(v -> {
            // A photo is required before submitting, while the description may be empty after
            // trimming.
            if (TextUtils.isEmpty(localCovertPath)) {
                showTipMsg("请先上传一张照片！");
                return;
            }
            String content = mViewBing.etReasonDes.getText().toString().trim();
            reportRequest.setContent(content);
            mPresenter.report(reportRequest, localCovertPath);
        });

    }


    @Override
    public void reportSuccess() {
        showTipMsg("提交成功");
        finish();
    }
}
