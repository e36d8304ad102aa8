/*
 * Collects three images, the guide certificate and the front and back of an identity card, from a
 * photo dialog. It previews each image in the view that was tapped and passes all three local
 * paths to the presenter on commit. The paths stay null until chosen, and the presenter rejects a
 * submit that is missing any of them. The presenter shows and hides the loading popup through the
 * view methods and calls approveSuccess on a successful post, which shows a tip and finishes the
 * activity.
 */
package com.valvatro.travel.main.mine.edit.approve.guide;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityApproveGuideBinding;
import com.valvatro.travel.dialog.SetPhotoDialog;

public class ApproveGuideActivity extends BaseActivity<ApproveGuidePresenter> implements ApproveGuideContacts.View{

    /**
     * Inflated in initChildViewBinding and used by every listener in initEvent, so it must exist
     * before initEvent runs.
     */
    ActivityApproveGuideBinding mViewBinding;
    /**
     * Local path of the guide certificate image. Like the two card paths, it is replaced on each
     * pick and remains null if nothing was picked.
     */
    String localGuidePath;
    String localIdFacePath;
    String localIdBackPath;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityApproveGuideBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("导游认证");
    }

    @Override
    protected void initEvent() {
        mViewBinding.ivGuide.setOnClickListener(v -> {
            // Gallery selection and camera capture behave the same: both store the path and show
            // it in the certificate view.
            new SetPhotoDialog(true, ApproveGuideActivity.this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localGuidePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localGuidePath, mViewBinding.ivGuide);
                }

                @Override
                public void takePhoto(String filePath) {
                    localGuidePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localGuidePath, mViewBinding.ivGuide);
                }
            }).show();
        });

        mViewBinding.ivFace.setOnClickListener(v -> {
            // Same pattern as the certificate listener, but it writes the card-front field and
            // view.
            new SetPhotoDialog(true, ApproveGuideActivity.this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localIdFacePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localIdFacePath, mViewBinding.ivFace);
                }

                @Override
                public void takePhoto(String filePath) {
                    localIdFacePath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localIdFacePath, mViewBinding.ivFace);
                }
            }).show();
        });
        mViewBinding.ivBack.setOnClickListener(v -> {
            // Same pattern again for the card-back field and view.
            new SetPhotoDialog(true, ApproveGuideActivity.this, new SetPhotoDialog.PhotoListener() {
                @Override
                public void selectPhoto(String filePath) {
                    localIdBackPath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localIdBackPath, mViewBinding.ivBack);
                }

                @Override
                public void takePhoto(String filePath) {
                    localIdBackPath = filePath;
                    ImageLoaderUtil.loadImage(ApproveGuideActivity.this, localIdBackPath, mViewBinding.ivBack);
                }
            }).show();
        });

        mViewBinding.btnCommit.setOnClickListener(v -> {
            // The argument order, certificate, front, back, matches the presenter's check and
            // upload order.
            mPresenter.approve(localGuidePath, localIdFacePath, localIdBackPath);
        });

    }

    @Override
    public void showLoading(String content) {
        // Shows the popup only if it is not already visible; the content argument is not used.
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
