/*
 * Bottom-sheet chooser that gets an image from the camera or the gallery and hands the resulting
 * file path to a PhotoListener. Tapping take or select first asks PermissionX for permissions:
 * storage for both, plus camera for take. Only when every requested permission is granted does it
 * start a CoCo chain in takePhoto or selectPhoto. The approveCrop flag, fixed at construction,
 * decides whether that chain ends in a crop step or returns the uncropped result. The context must
 * be a FragmentActivity, since the permission request and both CoCo chains cast it.
 */
package com.valvatro.travel.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.qw.photo.pojo.DisposeResult;
import com.qw.photo.pojo.TakeResult;

public class SetPhotoDialog extends BottomSheetDialog implements View.OnClickListener {
    private DialogGetPhotoBinding mViewBinding;
    private Context mContext;
    private PhotoListener mPhotoListener;
    /**
     * Defaults to false and is set only by the (boolean, Context, PhotoListener) constructor, so
     * dialogs built through the other two constructors never crop.
     */
    private boolean approveCrop;

    /**
     * Delegates to the base constructor, then hides the camera option when isShowPhoto is false,
     * leaving select and cancel; approveCrop stays false here.
     */
    public SetPhotoDialog(Context context, PhotoListener photoListener, boolean isShowPhoto) {
        this(context, photoListener);
        mViewBinding.tvTake.setVisibility(isShowPhoto ? View.VISIBLE : View.GONE);
    }

    public SetPhotoDialog(boolean approveCrop, Context context, PhotoListener photoListener) {
        this(context, photoListener);
        this.approveCrop = approveCrop;
    }

    /**
     * Base constructor that both other constructors delegate to: it inflates the layout, gives the
     * sheet container its rounded white background and routes the take, select and cancel views to
     * onClick.
     */
    public SetPhotoDialog(Context context, PhotoListener photoListener) {
        super(context);
        mContext = context;
        mPhotoListener = photoListener;
        mViewBinding = DialogGetPhotoBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in, so this
        // lookup has to come after setContentView.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackground(context.getDrawable(R.drawable.bg_shape_ffffff_top_10));
        mViewBinding.tvTake.setOnClickListener(this);
        mViewBinding.tvSelect.setOnClickListener(this);
        mViewBinding.tvSelect.setOnClickListener(this);
        mViewBinding.tvCancel.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Cancel has no case of its own, so it falls straight through to dismiss().
        switch (v.getId()) {
            case R.id.tv_take:
                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; the explain and
                // forward-to-settings hooks show PermissionX dialogs listing whichever of them are
                // still denied.
                PermissionX.init((FragmentActivity) mContext)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                            scope.showRequestReasonDialog(deniedList, "设置头像需要申请权限", "确定");
                        })
                        .onForwardToSettings((scope, deniedList) -> {
                            scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            // If any permission stays denied, nothing is started and the listener
                            // is never called.
                            if (allGranted) {
                                // Exceptions from preparing output files are shown as a toast,
                                // as the flow's own failures are.
                                try {
                                    takePhoto(mContext);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(mContext, e.getMessage() + " ");
                                }
                            }
                        });

                break;
            case R.id.tv_select:
                // The gallery path asks only for storage permission.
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
                break;
        }

        // Runs for every option right after the permission request is issued, so the sheet closes
        // without waiting for the grant; the later CoCo callbacks still use this instance's
        // listener.
        dismiss();
    }

    private void selectPhoto(Context context) throws Exception {
        // CoCoConfigs is configured statically, so this crop-output path is set process-wide on
        // every call before the chain is built, even on the branch that does not crop.
        CoCoConfigs.configCropsResultFile(CommonUtil.createSDCardFile().getAbsolutePath());
        if (approveCrop) {
            // Pick, then dispose into a fresh file, then crop to 343 by 216 dp converted to
            // pixels; at a density of 3.0, dp2px gives 1029 by 648 px.
            CoCo.with((Activity) context)
                    .pick()
                    .then()
                    .dispose()
                    .fileToSaveResult(CommonUtil.createSDCardFile())
                    .then()
                    .crop()
                    .cropSize(ConvertUtils.dp2px(343), ConvertUtils.dp2px(216))
                    .start(new CoCoAdapter<CropResult>() {
                        @Override
                        public void onSuccess(CropResult pickResult) {
                            // The cropped file's path is reported as a selection; with no listener
                            // set, the path is dropped and this callback does not dismiss.
                            String path = pickResult.getSavedFile().getPath();
                            if (null != mPhotoListener) {
                                Log.e("selectPhoto", path);
                                mPhotoListener.selectPhoto(path);
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            // A failure only toasts the exception message; the listener is not
                            // called.
                            ToastUtils.showToast(context, e.getMessage() + " ");
                        }
                    });
        } else {
            // Without cropping, the pick still passes through dispose, so the listener receives
            // the path of the file written by dispose rather than the picked original.
            CoCo
                    .with((Activity) context)
                    .pick()
                    .then()
                    .dispose()
                    .fileToSaveResult(CommonUtil.createSDCardFile())
                    .start(new CoCoAdapter<DisposeResult>() {

                        @Override
                        public void onFailed(Exception e) {
                            super.onFailed(e);
                            ToastUtils.showToast(context, e.getMessage() + " ");
                        }

                        @Override
                        public void onSuccess(DisposeResult disposeResult) {
                            String path = disposeResult.getSavedFile().getPath();
                            if (null != mPhotoListener) {
                                Log.e("selectPhoto", path);
                                mPhotoListener.selectPhoto(path);
                                dismiss();
                            }
                        }

                    });
        }
    }

    /**
     * Camera flow. The capture goes to the file from createTakePhotoFile(). With approveCrop it is
     * processed and cropped to 342x216 dp; otherwise the raw capture path is returned.
     */
    private void takePhoto(Context context) throws Exception {
        // The same static crop-path setup as in selectPhoto, done before either branch.
        CoCoConfigs.configCropsResultFile(CommonUtil.createSDCardFile().getAbsolutePath());
        if (approveCrop) {
            // Captures into createTakePhotoFile(), disposes, then crops; the size is converted
            // with dp2px, so 342 dp at a density of 2.0 becomes 684 px.
            CoCo.with((Activity) context)
                    .take(CommonUtil.createTakePhotoFile())
                    .then()
                    .dispose()
                    .then()
                    .crop()
                    .cropSize(ConvertUtils.dp2px(342), ConvertUtils.dp2px(216))
                    .start(new CoCoAdapter<CropResult>() {
                        @Override
                        public void onSuccess(CropResult pickResult) {
                            String path = pickResult.getSavedFile().getPath();
                            if (null != mPhotoListener) {
                                Log.e("takePhoto", path);
                                // Camera results go to takePhoto on the listener rather than
                                // selectPhoto, which lets callers tell the source apart.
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
        } else {
            CoCo.with((Activity) context)
                    .take(CommonUtil.createTakePhotoFile())
                    .start(new CoCoAdapter<TakeResult>() {
                        @Override
                        public void onSuccess(TakeResult pickResult) {
                            // Without cropping, the path is that of the capture file passed to
                            // take().
                            String path = pickResult.getSavedFile().getPath();
                            if (null != mPhotoListener) {
                                Log.e("takePhoto", path);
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

    }

    public interface PhotoListener {
        void takePhoto(String fileUrl);

        void selectPhoto(String fileUrl);
    }
}
