/*
 * Builds an invitation card showing the logged-in user's name, a fixed avatar image and a QR code
 * for a registration link that carries the user's travelId. Each time the activity starts, the QR
 * code is regenerated at the image view's measured size. The save button asks for storage
 * permissions and then writes a snapshot of the card to the gallery; the invite button opens a
 * one-key share panel. The snapshot is copied once into the field bm, reused by every later save,
 * and recycled in onDestroy.
 */
package com.valvatro.travel.main.mine.qrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.viewbinding.ViewBinding;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityInviteQrCodeBinding;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.utils.CommonUtil;
import com.mob.MobSDK;
import com.permissionx.guolindev.PermissionX;

import java.util.HashMap;

public class InviteQrCodeActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private ActivityInviteQrCodeBinding mViewBinding;
    /**
     * Copy of the card snapshot taken on the first successful save; it stays set until onDestroy,
     * so later saves write this same image.
     */
    private Bitmap bm;

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding initChildViewBinding() {

        mViewBinding = ActivityInviteQrCodeBinding.inflate(getLayoutInflater());

        return mViewBinding;
    }

    @Override
    protected void initView() {

        setTitle("邀请函");

        //显示用户信息
        mViewBinding.tvName.setText(LoginUserInfo.getLoginUserName());

        //加载头像
        ImageLoaderUtil.loadImage(this,"http://cdn.travel.example/common/trip.jpg",mViewBinding.ivAvatar);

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

        //邀请好友
        mViewBinding.btnInvite.setOnClickListener(v -> share());

    }

    /**
     * 分享
     */
    private void share() {

        // Only the result callback is configured before the panel is shown; success shows a tip,
        // errors are logged, and a cancel is ignored.
        OnekeyShare oks = new OnekeyShare();

        // 分享结果的监听结果
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showTipMsg("分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                Log.e("share onError", throwable.toString());

            }
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The panel is shown with the context held by MobSDK rather than with this activity.
        oks.show(MobSDK.getContext());

    }




    /**
     * 保存图片
     */
    private void saveImage() {

        // Debug log only; it has no effect on saving.
        Log.e("saveImage","11111");

        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList, "需要申请权限", "确定")
                )
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {

                    // If any permission is denied, nothing is saved and no message is shown.
                    if (allGranted) {
                        // Turning the cache on and building it renders the card view into a bitmap
                        // that getDrawingCache can return.
                        mViewBinding.card.setDrawingCacheEnabled(true);
                        mViewBinding.card.buildDrawingCache();

                        if (bm == null) {
                            //复制一份，缓存图像销毁时会被回收
                            Bitmap cache = mViewBinding.card.getDrawingCache();
                            // If the cache could not be built, bm stays null, and that null is
                            // what gets passed to saveImageToGallery.
                            bm = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
                        }

                        if (CommonUtil.saveImageToGallery(this, bm)) {

                            showTipMsg("保存图片成功！");
                        } else {
                            showTipMsg("保存图片失败，请重试！");
                        }

                        //当不需要他的时候，销毁缓存图像
                        mViewBinding.card.destroyDrawingCache();

                    }
                });

    }

    @Override
    protected void onDestroy() {

        if (bm != null) {
            //回收bitmap空间
            bm.recycle();
            // Cleared after recycling so no later code touches a recycled bitmap.
            bm = null;
        }
        super.onDestroy();
    }
}
