/*
 * Shows a bottom sheet offering to take a photo or pick one from the gallery for an avatar. A
 * click first requests the needed runtime permissions through PermissionX, then, once all are
 * granted, starts a CoCo flow that ends in a 250dp square crop. The cropped file's path is passed
 * to the matching PhotoListener method. The sheet closes as soon as the request is issued, and the
 * stored context is used later by the permission and photo callbacks. That context must be a
 * FragmentActivity, because it is cast both for PermissionX and to Activity for CoCo.
 */
package com.valvatro.travel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.valvatro.base.utils.ToastUtils;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.DialogGetPhotoBinding;
import com.valvatro.travel.utils.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.permissionx.guolindev.PermissionX;
import com.qw.photo.CoCo;
import com.qw.photo.CoCoConfigs;
import com.qw.photo.callback.CoCoAdapter;
import com.qw.photo.pojo.CropResult;

public class SetAvatarDialog extends BottomSheetDialog implements View.OnClickListener {

    private DialogGetPhotoBinding mViewBinding;
    private PhotoListener mPhotoListener;
    /**
     * Kept for the permission and photo callbacks, which run after the sheet has already been
     * dismissed.
     */
    private Context mContext;

    public SetAvatarDialog(Context context, PhotoListener photoListener) {
        super(context);
        mContext = context;
        this.mPhotoListener = photoListener;
        mViewBinding = DialogGetPhotoBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.tvTake.setOnClickListener(this);
        mViewBinding.tvSelect.setOnClickListener(this);
        mViewBinding.tvSelect.setOnClickListener(this);
        mViewBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taking a photo asks for both storage and camera permissions.
        if (viewId == R.id.tv_take) {
            PermissionX.init((FragmentActivity) mContext)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                        // Shown when the system reports that the reason should be explained before
                        // asking again.
                        scope.showRequestReasonDialog(deniedList, "设置头像需要申请权限", "确定");
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        // Used for permissions the user has permanently denied, sending them to
                        // the app settings screen.
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        // Nothing happens if any permission is denied; the user only sees
                        // PermissionX's own dialogs.
                        if (allGranted) {
                            // Exceptions, such as failing to create files, are shown as a
                            // toast, as the flow's own failures are.
                            try {
                                takePhoto(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(mContext, e.getMessage() + " ");
                            }
                        }
                    });

        } else if (viewId == R.id.tv_select) {
            // The gallery path asks for storage only: a pick needs no camera.
            PermissionX.init((FragmentActivity) mContext)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                        scope.showRequestReasonDialog(deniedList, "设置头像需要申请权限", "确定");
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            try {
                                selectPhoto(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(mContext, e.getMessage() + " ");
                            }
                        }
                    });
        }
        // Dismisses straight after starting the permission request, before its result arrives.
        dismiss();
    }

    /**
     * Sets the crop output path globally in CoCoConfigs, then picks an image, saves it to a file
     * and crops it to 250dp on each side. Exceptions from creating the files go to the caller.
     */
    private void selectPhoto(Context context) throws Exception {
        CoCoConfigs.configCropsResultFile(CommonUtil.createSDCardFile().getAbsolutePath());
        CoCo
                .with((Activity) context)
                //pick 用于设置选取参数
                .pick()
                .then()
                .dispose()
                //fileToSaveResult 设置保存图片文件，一个接收File的方法
                .fileToSaveResult(CommonUtil.createSDCardFile())
                .then()
                //crop 用于设置剪切参数
                .crop()
                //cropSize 设置剪切尺寸，宽高均为250dp
                .cropSize(ConvertUtils.dp2px(250), ConvertUtils.dp2px(250))
                .start(new CoCoAdapter<CropResult>() {
                    @Override
                    public void onSuccess(CropResult pickResult) {
                        // The reported path is the saved cropped file, not the original picked
                        // image.
                        String path = pickResult.getSavedFile().getPath();
                        // With no listener the result is dropped and dismiss is not called here.
                        if (mPhotoListener != null){
                            Log.e("selectPhoto", path);
                            mPhotoListener.selectPhoto(path);
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // The message is concatenated with a space, so a null message shows as
                        // "null ".
                        ToastUtils.showToast(context, e.getMessage() + " ");
                    }
                });
    }

    /**
     * The capture goes to createTakePhotoFile(), while the crop result path comes from
     * createSDCardFile().
     */
    private void takePhoto(Context context) throws Exception {
        // Takes the same steps as selectPhoto, but the source is a camera capture written to a
        // file from createTakePhotoFile, which also needs the camera permission.
        CoCoConfigs.configCropsResultFile(CommonUtil.createSDCardFile().getAbsolutePath());
        CoCo
                .with((Activity) context)
                .take(CommonUtil.createTakePhotoFile())
                .then()
                .dispose()
                .then()
                .crop()
                .cropSize(ConvertUtils.dp2px(250), ConvertUtils.dp2px(250))
                .start(new CoCoAdapter<CropResult>() {
                    @Override
                    public void onSuccess(CropResult pickResult) {
                        String path = pickResult.getSavedFile().getPath();
                        if (mPhotoListener != null){
                            Log.e("takePhoto", path);
                            // The camera result goes to takePhoto, so listeners can tell the two
                            // sources apart.
                            mPhotoListener.takePhoto(path);
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        super.onFailed(e);
                        ToastUtils.showToast(context, e.getMessage() + " ");
                    }
                });
    }


    /**
     * Both methods receive the path of the cropped file; selectPhoto comes from the gallery flow
     * and takePhoto from the camera flow.
     */
    public interface PhotoListener {
        void selectPhoto(String path);

        void takePhoto(String path);
    }
}
