/*
 * Lets the user pick or photograph the front and back of an identity card, previews each image in
 * the view that was tapped, and passes both local paths to the presenter when the commit button is
 * pressed. The two path fields are set only by the photo dialog callbacks, so submitting before
 * both are chosen passes null, and the presenter rejects that. The presenter drives the loading
 * popup through showLoading and stopLoading and calls approveSuccess, which shows a tip and closes
 * the screen.
 */
package com.valvatro.travel.main.mine.edit.approve.expert;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityApproveExpertBinding;
import com.valvatro.travel.dialog.SetPhotoDialog;

public class ApproveExpertActivity extends BaseActivity<ApproveExpertPresenter> implements ApproveExpertContacts.View {


    /**
     * Set in initChildViewBinding; every listener in initEvent dereferences it, so it must be
     * inflated before initEvent runs.
     */
    ActivityApproveExpertBinding mViewBinding;
    /**
     * Local file path of the card front. It is null until a dialog returns a path, and every later
     * pick replaces it.
     */
    private String localIdFacePath;
    private String localIdBackPath;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityApproveExpertBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("达人认证");
    }

    @Override
    protected void initEvent() {
        mViewBinding.ivFace.setOnClickListener(v -> {
            // Choosing from the gallery and taking a photo are handled the same way: both store
            // the path and load it into the tapped view.
            new SetPhotoDialog(true, ApproveExpertActivity.this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localIdFacePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveExpertActivity.this, localIdFacePath, mViewBinding.ivFace);
                }

                @Override
                public void takePhoto(String filePath) {
                    localIdFacePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveExpertActivity.this, localIdFacePath, mViewBinding.ivFace);
                }
            }).show();
        });
        mViewBinding.ivBack.setOnClickListener(v -> {
            new SetPhotoDialog(true, ApproveExpertActivity.this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localIdBackPath = filePath;
                    ImageLoaderUtil.loadImage(ApproveExpertActivity.this, localIdBackPath, mViewBinding.ivBack);
                }

                @Override
                public void takePhoto(String filePath) {
                    localIdBackPath = filePath;
                    ImageLoaderUtil.loadImage(ApproveExpertActivity.this, localIdBackPath, mViewBinding.ivBack);
                }
            }).show();
        });
        // Passes the fields as they are, null included, because the presenter does the validation.
        mViewBinding.btnCommit.setOnClickListener(v -> {
            mPresenter.approve(localIdFacePath, localIdBackPath);
        });
    }

    @Override
    public void showLoading(String content) {
        // The isShow check stops a repeated call from showing the popup a second time.
        if (loadingPopup != null && !loadingPopup.isShow()) {
            loadingPopup.show();
        }
    }

    @Override
    public void stopLoading() {
        // an upload reports its failure from a background thread
        runOnUiThread(() -> {
            if (loadingPopup != null && loadingPopup.isShow()) {
                loadingPopup.dismiss();
            }
        });
    }

    @Override
    public void approveSuccess() {
        showTipMsg("提交成功，请等待审核！");
        finish();
    }
}
