/*
 * Shows the logged-in user's "my QR code" card: name, circular avatar from the user's avatar URL,
 * and a QR code for the registration link with their travelId. The QR code is regenerated at the
 * image view's measured size each time the activity starts. The save button requests storage
 * permissions and writes the card's drawing cache straight to the gallery. Unlike the invitation
 * card, it keeps no copy, so each save snapshots the card afresh.
 */
package com.valvatro.travel.main.mine.qrcode;

import android.Manifest;
import android.util.Log;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityQrCodeBinding;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.utils.CommonUtil;
import com.permissionx.guolindev.PermissionX;

public class QrCodeActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private ActivityQrCodeBinding mViewBinding;

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding initChildViewBinding() {

        mViewBinding = ActivityQrCodeBinding.inflate(getLayoutInflater());

        return mViewBinding;
    }

    @Override
    protected void initView() {

        setTitle("我的二维码");

        //显示用户信息
        mViewBinding.tvName.setText(LoginUserInfo.getLoginUserName());

        //加载头像
        ImageLoaderUtil.loadCircleAvatar(this,LoginUserInfo.getLoginInfo().getAppUser().getAvatar(),mViewBinding.ivAvatar);

    }

    @Override
    protected void onStart() {
        super.onStart();

        //加载二维码
        mViewBinding.ivQrCode.post(() -> CommonUtil.createQRcodeImage(
                "http://h5.travel.example//#/register?travelId="+LoginUserInfo.getLoginInfo().getAppUser().getTravelId(),
                mViewBinding.ivQrCode.getMeasuredWidth(),
                mViewBinding.ivQrCode.getMeasuredHeight(),
                bitmap -> Glide.with(this).load(bitmap).into(mViewBinding.ivQrCode)
        ));
    }

    @Override
    protected void initEvent() {

        //保存图片
        mViewBinding.btnSaveImg.setOnClickListener(view -> {
            saveImage();
        });

    }


    /**
     * 保存图片
     */
    private void saveImage() {

        Log.e("saveImage","11111");

        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定")
                )
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {

                    // When permission is denied, the callback does nothing.
                    if (allGranted) {

                        mViewBinding.card.setDrawingCacheEnabled(true);
                        mViewBinding.card.buildDrawingCache();
                        // The cache bitmap is passed in directly, so saving must finish before
                        // destroyDrawingCache releases it below.
                        if (CommonUtil.saveImageToGallery(this, mViewBinding.card.getDrawingCache())) {
                            showTipMsg("保存图片成功！");
                        } else {
                            showTipMsg("保存图片失败，请重试！");
                        }

                        // Releases the snapshot after every save attempt, whether it succeeded or
                        // failed.
                        mViewBinding.card.destroyDrawingCache();

                    }
                });

    }
}
